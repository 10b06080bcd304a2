/*
 * Lists the beds of one room and lets the user add, open or delete them. getbedInfoList fetches
 * the beds on each resume, and its callback fills the shared list and posts a message so the
 * handler rebinds the ListView. A tap opens DeleBedInforActivity with the bed's fields, and a long
 * press asks for confirmation and then calls deleBed. Leaving through the title bar or the back
 * key sends a "yik_broadcast_refresh" broadcast with update_room_msg set to true, then finishes.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.BedInfoBean;
import com.nordenix.yikuhouse.bean.BedListBean;
import com.nordenix.yikuhouse.broadcastreceiver.YiKuBroadCastReceiver;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

public class BedInformationActivity extends BaseActivity {
	private TextView tv_add_bed;
	private ListView lv_bed_info;
	private Context mContext;
	private int roomid;
	/**
	 * Bean of the last long-pressed row; the confirm button deletes its ID.
	 */
	private BedInfoBean bedInfoBean;
	/**
	 * Position of the last long-pressed row, removed from list when the delete succeeds.
	 */
	private int index;
	private static final int handlergetbedlistsuccess = 0;
	private static final int handlerloginfail = 1;
	private static final int handlerdelebedlistsuccess = 2;
	private static final int handlergetbedlistnull = 3;
	private CommonTopView ctv_title_bar;

	/**
	 * The adapter keeps this same list object, so clearing or removing entries here changes what
	 * it shows.
	 */
	private List<BedInfoBean> list = new ArrayList<BedInfoBean>();
	private BedListAdapter adapter;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlergetbedlistsuccess:
				// A fresh adapter is built on each successful load instead of notifying the old
				// one.
				adapter = new BedListAdapter(list, mContext);
				lv_bed_info.setAdapter(adapter);
				break;
			case handlerloginfail:
				LogoutUtil.logout();
				break;
			case handlerdelebedlistsuccess:
				// The row is dropped locally first, and then the list is fetched again; that
				// callback clears and refills it.
				list.remove(index);
				adapter.notifyDataSetChanged();
				getbedInfoList(roomid + "", "roombed");
				ToastTools.showToast(mContext, "删除成功");
				break;
			case handlergetbedlistnull:
				// An answer with no beds clears the list and rebinds, so deleting the last bed
				// leaves an empty list.
				list.clear();
				adapter = new BedListAdapter(list, mContext);
				lv_bed_info.setAdapter(adapter);
				break;
			}
		}
	};

    private YiKuBroadCastReceiver mReceiver;

	@Override
	public void setContentView() {
		// mContext is set before anything else reads it.
		mContext = this;
		setContentView(R.layout.bed_info_layout);

	}

    @Override protected void onResume() {
        super.onResume();
        // The list is fetched again every time this screen resumes, for example on return from the
        // add or detail screen.
        getbedInfoList(roomid + "", "roombed");
    }

	@Override
	public void findView() {
		ctv_title_bar = (CommonTopView) findViewById(R.id.ctv_title_bar);
		tv_add_bed = (TextView) findViewById(R.id.tv_add_bed);
		lv_bed_info = (ListView) findViewById(R.id.lv_bed_info);
	}

	@Override
	public void initData() {
		// RoomID arrives as an int and is passed on as a string.
		roomid = getIntent().getExtras().getInt("RoomID");
		ctv_title_bar.setTitleText("床铺信息");
		ctv_title_bar.setIClickListener(new CommonTopView.IOnclickListener() {
			@Override
			public void onBackClick() {
                // This is the same broadcast as onBackPressed, so both ways out ask receivers to
                // refresh room data.
                Intent notice = new Intent();
                notice.setAction("yik_broadcast_refresh");
                Bundle bundle = new Bundle();
                bundle.putBoolean("update_room_msg", true);
                notice.putExtras(bundle);
                sendBroadcast(notice);
                finish();
			}

			@Override public void onNextClick() {

			}
		});
	}

	@Override
	public void initListener() {
		tv_add_bed.setOnClickListener(this);
		lv_bed_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast works because this adapter's getItem returns the bean.
				BedInfoBean bean = (BedInfoBean) parent.getAdapter().getItem(position);
				Intent intent = new Intent(mContext, DeleBedInforActivity.class);

				Bundle mBundle = new Bundle();
				mBundle.putString("BedType", bean.getBedtype());
				mBundle.putString("BedHeight", bean.getHeight());
				mBundle.putString("BedWidth", bean.getWidth());
				mBundle.putString("BedNum", bean.getQuantity());
				mBundle.putString("Id", bean.getId());
				// The room ID goes out under the key "Roomid" here but under "RoomID" to the add
				// screen.
				mBundle.putString("Roomid", roomid + "");
				intent.putExtras(mBundle);
				startActivity(intent);
			}
		});

		lv_bed_info.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Saved in fields because the dialog's confirm listener runs later.
				index = position;
				bedInfoBean = (BedInfoBean) parent.getAdapter().getItem(position);
				// The 取消 listener has an empty body, and only the 确定 listener deletes.
				AppDialog.showNormalDialog(mContext, "删除床铺", "是否删除此床位", "取消", "确定", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				}, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						deleBed(bedInfoBean.getId(), roomid+"");
						Log.e("AAAA", bedInfoBean.getId() + "=====" + roomid);
					}
				});
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_bed:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			intent.setClass(mContext, SetBasicBedInfoActivity.class);
			// Sent as a string, unlike the int this screen received.
			bundle.putString("RoomID", roomid + "");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	class BedListAdapter extends BaseAdapter {
		private Context mContext;
		private List<BedInfoBean> mList;
		private LayoutInflater mLayoutInflater;

		class ViewHolder {
			TextView tv_bed_type;
			TextView tv_bed_size;
			TextView tv_bed_number;

		}

		public BedListAdapter(List<BedInfoBean> mList, Context mContext) {
			super();
			this.mContext = mContext;
			this.mList = mList;
			mLayoutInflater = LayoutInflater.from(mContext);
		}

		public BedListAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {

			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (converView == null) {
				viewHolder = new ViewHolder();
				converView = mLayoutInflater
						.inflate(R.layout.item_bed_info, null);
				viewHolder.tv_bed_number = (TextView) converView
						.findViewById(R.id.tv_bed_number);
				viewHolder.tv_bed_size = (TextView) converView
						.findViewById(R.id.tv_bed_size);
				viewHolder.tv_bed_type = (TextView) converView
						.findViewById(R.id.tv_bed_type);

				converView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) converView.getTag();
			}

			/**
			 * 床位类型：1 双人床 2 单人床 3 双层床 4 沙发 5 其他 Quantity 数量 height 高 width 宽
			 */
			if (mList.get(position) != null) {
				// For example, quantity "2" shows as "2张", and height 200 with width 180 shows as
				// "200×180".
				viewHolder.tv_bed_number.setText(mList.get(position)
						.getQuantity() + "张");
				viewHolder.tv_bed_size.setText(mList.get(position).getHeight()
						+ "×" + mList.get(position).getWidth());
				// A code outside 1 to 5 sets no type text, so a recycled row keeps the text it
				// showed before.
				if (mList.get(position).getBedtype().equals("1")) {
					viewHolder.tv_bed_type.setText("双人床");
				} else if (mList.get(position).getBedtype().equals("2")) {
					viewHolder.tv_bed_type.setText("单人床");
				} else if (mList.get(position).getBedtype().equals("3")) {
					viewHolder.tv_bed_type.setText("双层床");
				} else if (mList.get(position).getBedtype().equals("4")) {
					viewHolder.tv_bed_type.setText("沙发");
				} else if (mList.get(position).getBedtype().equals("5")) {
					viewHolder.tv_bed_type.setText("其他");
				}
			}
			return converView;
		}
	}

	/**
	 * Without a network this only shows a toast. Type is passed through unchanged, and every call
	 * in this screen sends "roombed".
	 */
	private void getbedInfoList(String RoomID, String Type) {
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).BedList(RoomID, Type,
					AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed() {
						}

						@Override
						public void onResultError(int errorCode, String errorText) {
							if (errorCode == 1) {

								try {
									SPUtils.saveObject(mContext, "yiku", "userinfo", null);
								} catch (Exception e) {

									e.printStackTrace();
								}
								AppContext.userinfo = null;
								mHandler.sendEmptyMessage(handlerloginfail);

							}
						}
						@Override
						public void onResult(ParserResult result) {

							// Success here means errorcode 0, while deleBed tests status. The list
							// is cleared before either branch runs.
							if (null != result && result.getErrorcode() == 0) {
								list.clear();
								BedListBean info = (BedListBean) result;
								info.getBed();
								if (info.getBed() == null) {
									mHandler.sendEmptyMessage(handlergetbedlistnull);
								} else {
									list.addAll(info.getBed());
									mHandler.sendEmptyMessage(handlergetbedlistsuccess);
								}
								
							}
						}
					});

		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	/**
	 * Failures and error codes are ignored here, so a delete that does not succeed leaves the row
	 * in place with no message.
	 */
	private void deleBed(String ID, String RoomID) {
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).deleBed(ID, RoomID,
					AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed() {

						}

						@Override
						public void onResultError(int errorCode, String errorText) {

						}

						@Override
						public void onResult(ParserResult result) {

							// Status 0 posts the message that removes the row at index and
							// refetches the list.
							if (result != null && result.getStatus() == 0) {
								mHandler.sendEmptyMessage(handlerdelebedlistsuccess);
							}
						}
					});

		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	@Override protected void onDestroy() {
		// The receiver is unregistered only when one was set, and the field is then cleared.
		if (null != mReceiver) {
			mContext.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		super.onDestroy();
	}

    /**
     * The system back key sends the same refresh broadcast as the title bar's back before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        Intent notice = new Intent();
        notice.setAction("yik_broadcast_refresh");
        Bundle bundle = new Bundle();
        bundle.putBoolean("update_room_msg", true);
        notice.putExtras(bundle);
        sendBroadcast(notice);
        finish();
    }
}
