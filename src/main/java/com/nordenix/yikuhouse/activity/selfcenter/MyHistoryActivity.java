/*
 * Shows the signed-in user's room browsing history and lets them pick entries to delete.
 * getHistroy fetches the list through ServerDataManager. Its callback fills list and posts a
 * message to mhandler, which either rebuilds HistoryAdapter on the handler's thread or shows the
 * empty placeholder. The top bar's next button cycles status and opens the delete bar. The delete
 * button joins the room IDs in hisidlist and sends one delete request; a successful delete clears
 * both lists and fetches the history again.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.adapter.HistoryAdapter;
import com.nordenix.yikuhouse.bean.HistroyBean;
import com.nordenix.yikuhouse.bean.ParserHistoryBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.book.activity.HotelRoomDetailActivity;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyHistoryActivity extends BaseActivity {
	private LinearLayout delete_container;
	private TextView tv_delete;
	private HistoryAdapter adapter;
	private PullToRefreshListView lv_history;
	private ListView lv_content;
	private ImageView iv_no_resources;
	private RelativeLayout rl_no_resources;
	private CommonTopView common_top;
	private Context mContext;
	/**
	 * Backing data for the adapter. It is cleared and refilled on each successful fetch, and item
	 * clicks index into it.
	 */
	private List<HistroyBean> list = new ArrayList<HistroyBean>();
	public int status = 0;// 0初始状态，1全选，2取消全选
	/**
	 * Entries chosen for deletion. Like status it is public; in this class it is only read when
	 * deleting, and it is cleared on fetch, on top-bar presses and after a delete succeeds.
	 */
	public List<HistroyBean> hisidlist = new ArrayList<HistroyBean>();
	/**
	 * Comma-separated room IDs for the current delete request, rebuilt from empty on each delete
	 * click.
	 */
	private String temp = "";

	private static final int handlemessagesuccess = 0;// 显示数据
	private static final int handlemessagedeleteresult = 2;// 删除成功
	private static final int handlemessagefailed = 1;
	private static final int handlemessagedelete = 3;// 删除失败
	private static final int handlernoresources = 4;// 无数据

	private String error;

	/**
	 * Created without a looper argument, so messages run on the thread that builds the activity;
	 * the network callbacks post here instead of touching views.
	 */
	private Handler mhandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case handlemessagedeleteresult:
					if (hisidlist.size() > 0) {
						hisidlist.clear();
					}
					// After a successful delete the old rows are dropped before the refetch, so
					// deleted rooms do not stay visible while the request runs.
					list.clear();
					adapter.notifyDataSetChanged();
					getHistroy();
					break;
				// A new adapter is built on every message, so changes to status and hisidlist show
				// up through this rebuild. An empty list shows the placeholder and hides the
				// top-bar button, so edit mode cannot be entered.
				case handlemessagesuccess:
					if (list.size() != 0) {

						adapter = new HistoryAdapter(mContext, list);
						lv_content.setAdapter(adapter);
						rl_no_resources.setVisibility(View.GONE);
						common_top.setNextTextVisibility(View.VISIBLE);
					} else {
						iv_no_resources
								.setImageResource(R.drawable.no_browse_record);
						rl_no_resources.setVisibility(View.VISIBLE);
						common_top.setNextTextVisibility(View.INVISIBLE);
					}
					break;
				// Delete failures arrive here and leave the list and the selection as they were.
				case handlemessagedelete:
					break;

				case handlernoresources:
					iv_no_resources
							.setImageResource(R.drawable.no_browse_record);
					rl_no_resources.setVisibility(View.VISIBLE);
					common_top.setNextTextVisibility(View.INVISIBLE);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_delete:
				if (hisidlist.size() > 0) {
					temp = "";
					// Joins the IDs with commas and calls deleteHistory only at the last element,
					// so one request carries all of them. Room IDs 5 and 8 give "5,8"; a single
					// entry gives just its ID.
					for (int i = 0; i < hisidlist.size(); i++) {
						if (i < hisidlist.size() - 1) {
							temp = temp + hisidlist.get(i).getRoomID();
							temp = temp + ",";
						} else {
							temp = temp + hisidlist.get(i).getRoomID();

							deleteHistory(temp);
						}
					}
				}
				// Edit mode ends whether or not anything was selected, and the adapter is rebuilt
				// at once; the list itself changes only after the delete result arrives.
				common_top.setNextText("编辑");
				status = 0;
				delete_container.setVisibility(View.GONE);
				mhandler.sendEmptyMessage(handlemessagesuccess);
				break;

			default:
				break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_history_layout);
		// mContext is set here because initData, the list click and the network calls all read it.
		mContext = this;
	}

	@Override
	public void findView() {
		iv_no_resources = (ImageView) findViewById(R.id.iv_no_resources);
		rl_no_resources = (RelativeLayout) findViewById(R.id.rl_no_resources);
		common_top = (CommonTopView) findViewById(R.id.common_top);
		delete_container = (LinearLayout) findViewById(R.id.delete_container);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		lv_history = (PullToRefreshListView) findViewById(R.id.lv_history);
		lv_content = lv_history.getRefreshableView();
		// Both pull gestures are off, so the widget acts as a plain list; lv_content is the inner
		// ListView that gets the adapter and the click listener.
		lv_history.setCanPullDown(false);
		lv_history.setCanPullUp(false);
	}

	@Override
	public void initData() {
		common_top.setTitleText("浏览记录");
		common_top.setNextText("编辑");
		common_top.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {
				// Status goes from 0 to 1, then alternates between 1 and 2 on later presses; only
				// the delete button returns it to 0. Every press clears the selection and rebuilds
				// the adapter.
				if (status == 0) {
					common_top.setNextText("全选");
					status = 1;
				} else if (status == 1) {
					common_top.setNextText("取消全选");
					status = 2;
				} else if (status == 2) {
					common_top.setNextText("全选");
					status = 1;
				}
				hisidlist.clear();
				mhandler.sendEmptyMessage(handlemessagesuccess);
				delete_container.setVisibility(View.VISIBLE);
				tv_delete.setText("删除");
			}

			@Override
			public void onBackClick() {
				finish();
			}
		});
		// 获取数据
		getHistroy();
	}

	@Override
	public void initListener() {
		tv_delete.setOnClickListener(this);
		lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent_recommond = new Intent(mContext,
						HotelRoomDetailActivity.class);
				// position is reduced by one to index list, which assumes one row ahead of the
				// data in the ListView.
				intent_recommond
						.putExtra("roomId", list.get(position - 1).getRoomID());
				startActivity(intent_recommond);
			}
		});
	}

	/**
	 * 获取浏览历史
	 */
	private void getHistroy() {
		// With no network only a toast appears and no message is posted, so the screen keeps what
		// it had. AppContext.userinfo is read without a null check, so a signed-in user is
		// required.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).getHistoryData(
					AppContext.userinfo.getUserID(), new NetworkManager.NetResultCallBack() {
						@Override
						public void onResultFailed() {

						}

						@Override
						public void onResultError(int errorCode, String errorText) {
							// Error code 10 is shown as an empty history; other errors and
							// failures change nothing.
							if (errorCode == 10) {
								mhandler.sendEmptyMessage(handlernoresources);
							}
						}

						@Override
						public void onResult(ParserResult result) {
							// Only status 0 counts as success. Both lists are cleared first, so a
							// refetch replaces the data rather than appending to it. If the cast
							// fails, the placeholder message is posted and the success message
							// still follows with an empty list, which shows the placeholder again.
							if (result != null && result.getStatus() == 0) {
								list.clear();
								hisidlist.clear();
								try {
									ParserHistoryBean info = (ParserHistoryBean) result;
									list.addAll(info.getHistorylist());
								} catch (Exception e) {
									mhandler.sendEmptyMessage(handlernoresources);
								}
								mhandler.sendEmptyMessage(handlemessagesuccess);
							}
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	/**
	 * 删除浏览历史
	 *
	 * @param id
	 *            选择的历史id
	 */
	private void deleteHistory(String id) {
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).deleteHistory(
					AppContext.userinfo.getUserID(), id,
					new NetworkManager.NetResultCallBack() {
						@Override
						public void onResultFailed() {
							mhandler.sendEmptyMessage(handlemessagedelete);
						}

						@Override
						public void onResultError(int errorCode, String errorText) {
							mhandler.sendEmptyMessage(handlemessagedelete);
						}

						@Override
						public void onResult(ParserResult result) {
							if (result != null && result.getStatus() == 0) {
								// Only a status-0 result triggers the clear and refetch; a
								// non-zero status posts nothing.
								mhandler.sendEmptyMessage(handlemessagedeleteresult);
							}
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}
}
