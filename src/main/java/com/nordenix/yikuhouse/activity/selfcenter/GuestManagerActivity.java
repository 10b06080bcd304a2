/*
 * Shows the logged-in user's guests, lets the user switch an edit mode on and off, and opens the
 * add-guest screen. onResume fetches the list from the server on every resume. The callbacks clear
 * and refill the shared list, then post a code to mHandler, which sets or refreshes the adapter,
 * shows an error or logs the user out.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.adapter.GuestsManagerAdapter;
import com.nordenix.yikuhouse.bean.GuestsBean;
import com.nordenix.yikuhouse.bean.ParserGuestsBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

public class GuestManagerActivity extends BaseActivity {

	private CommonTopView guest_manager_top;
	private ListView lv_guests;
	private Context mContext;
	/**
	 * Cleared and refilled by the request callbacks and handed to the adapter when it is created.
	 */
	private List<GuestsBean> list = new ArrayList<GuestsBean>();
	private GuestsManagerAdapter adapter;
	/**
	 * Toggled only by the top bar's next button; the adapter is notified after each change.
	 */
	public boolean isEdit = false;
	private final int IMPORT_CODE = 1;
	private final int TAKEPHOTO_CODE = 2;
	private TextView add_guest;

	private static final int handlemessagesuccess = 0;
	private static final int handlemessagefailed = 1;
	private static final int handlemessageloginfailed = 2;

	/**
	 * Toast text for the failed code, set before each post so the handler shows the current
	 * request's message.
	 */
	private String errorinfo = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_guest:
			Intent intent_result = new Intent(mContext, AddGuestActivity.class);
			startActivity(intent_result);
			break;

		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_guest_manager_layout);
		mContext = this;

	}

	@Override
	public void findView() {
		guest_manager_top = (CommonTopView) findViewById(R.id.guest_manager_top);
		lv_guests = (ListView) findViewById(R.id.lv_guests);
		add_guest = (TextView) findViewById(R.id.add_guest);

	}

	@Override
	public void initData() {
		guest_manager_top.setTitleText("房客管理");
		guest_manager_top.setNextText("编辑");
		add_guest.setText("+添加");
		guest_manager_top.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {
				// The label names the action the next tap performs: "edit" while the mode is off,
				// "done" while it is on.
				if (!isEdit) {
					guest_manager_top.setNextText("完成");
					isEdit = true;
				} else {
					guest_manager_top.setNextText("编辑");
					isEdit = false;
				}
				// adapter stays null until a non-empty list has arrived.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onBackClick() {
				finish();

			}
		});
	}

	@Override
	protected void onResume() {
		// The list is fetched again on every resume, including the first, so it is current after
		// AddGuestActivity closes.
		super.onResume();
		initGuests();
	}

	@Override
	public void initListener() {
		add_guest.setOnClickListener(this);
	}

	private void initGuests() {
		// isconnected is true when there is no network, so the toast branch is the offline case.
		boolean isconnected = NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE;

		if (isconnected) {
			ToastTools.showToast(mContext, "请检查网络连接");
		} else {
			ServerDataManager.getInstance(mContext).getGuests(AppContext.userinfo.getUserID(),
					AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed() {
							errorinfo = "请检查网络连接";
							mHandler.sendEmptyMessage(handlemessagefailed);
						}

						@Override
						public void onResultError(int errorCode, String errorText) {
							// Code 1 clears the stored and in-memory user before the handler calls
							// LogoutUtil. Code 10 means no guests; it clears the list and reports
							// success. Any other code shows the server's text.
							if (errorCode == 1) {
								try {
									SPUtils.saveObject(mContext, "yiku","userinfo", null);
								} catch (Exception e) {
									e.printStackTrace();
								}
								AppContext.userinfo = null;
								mHandler.sendEmptyMessage(handlemessageloginfailed);
							} else if (errorCode == 10) {
								// 没有联系人
								list.clear();
								mHandler.sendEmptyMessage(handlemessagesuccess);
							}else {

								errorinfo = errorText;
								mHandler.sendEmptyMessage(handlemessagefailed);
							}

						}

						@Override
						public void onResult(ParserResult result) {
							if (result != null)
								if (result.getStatus() == 0) {
									// 返回房客信息
									ParserGuestsBean beans = (ParserGuestsBean) result;
									// Cleared before refilling so that repeated resumes do not
									// append the same guests again.
									list.clear();
									list.addAll(beans.getList());
									mHandler.sendEmptyMessage(handlemessagesuccess);
								}
						}
					});
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlemessagesuccess:
				// A non-empty list gets a new adapter every time. An empty list only refreshes an
				// existing adapter, so a list emptied by deletions shows as empty, and a first
				// load with no guests creates no adapter at all.
				if (list.size() > 0) {
					adapter = new GuestsManagerAdapter(mContext, list);
					lv_guests.setAdapter(adapter);
				} else if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;

			case handlemessagefailed:

				ToastTools.showToast(mContext, errorinfo);
				break;

			case handlemessageloginfailed:
				// 登录失败
				LogoutUtil.logout();
				break;
			}

		};
	};

}
