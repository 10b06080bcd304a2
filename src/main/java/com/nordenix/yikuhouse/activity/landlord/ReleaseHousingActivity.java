/*
 * Shows the lease types for one room and saves the type the user picks. initData reads the RoomID
 * extra and calls getRoomType, which queries the server. A successful reply appends its room types
 * to leaseBeen, then posts a message so that mHandler builds the list adapter. A click on a list
 * item sends the chosen type to the server through SaveCzType and at once opens
 * HousingTypeActivity for a result. mContext is set in setContentView and used by every later
 * network check, toast and intent, so that step must come before data loading and listener setup.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.activity.WebViewActivity;
import com.nordenix.yikuhouse.adapter.LeaseTypeAdapter;
import com.nordenix.yikuhouse.bean.LeaseBean;
import com.nordenix.yikuhouse.bean.ModifyLeaseBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

import java.util.ArrayList;
import java.util.List;

public class ReleaseHousingActivity extends BaseActivity {

	private ListView ml_listview;
	private ImageView back;
	private TextView tv_default_title,tv_host_insurance;
	private Context mContext;
	/**
	 * Room whose lease type is shown and saved, taken from the RoomID extra and sent to the server
	 * as a string (12 becomes "12").
	 */
	private int theRoomID;
	/**
	 * Filled only by getRoomType's success callback, which appends to it; the adapter is built
	 * over this same list.
	 */
	private List<LeaseBean> leaseBeen = new ArrayList<LeaseBean>();
	private LeaseTypeAdapter adapter;

	private static final int handlergetmesssuccess = 0;
	/**
	 * Sent after a successful save; mHandler has no case for it, so it falls to the default
	 * branch.
	 */
	private static final int handlersavesuccess = 1;
	private static final int handlerloginfail = 2;

	/**
	 * Created as a field, so it binds to the looper of the thread that builds the activity;
	 * network callbacks post here so the adapter and logout run on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlergetmesssuccess:
				// A new adapter is built on each success message, over the shared leaseBeen list.
				adapter = new LeaseTypeAdapter(leaseBeen, mContext);
				ml_listview.setAdapter(adapter);
				break;
			case handlerloginfail:
				LogoutUtil.logout();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setContentView() {
		mContext = this;
		setContentView(R.layout.release_housing_layout);

	}

	@Override
	public void findView() {
		ml_listview = (ListView) findViewById(R.id.ml_listview);
		back = (ImageView) findViewById(R.id.back);
		tv_default_title = (TextView) findViewById(R.id.tv_default_title);
		tv_host_insurance = (TextView) findViewById(R.id.tv_host_insurance);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//设置标题
		tv_default_title.setText("出租类型");
	}

	@Override
	public void initData() {
		// getExtras() must return a bundle; if the RoomID key is absent, getInt returns 0.
		theRoomID = getIntent().getExtras().getInt("RoomID");
		getRoomType();
	}

	@Override
	public void initListener() {
		back.setOnClickListener(this);
		tv_host_insurance.setOnClickListener(this);
		ml_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LeaseBean leaseBean = (LeaseBean) parent.getAdapter().getItem(
						position);
				String RoomCzId = leaseBean.getRoomCzID();
				// The save request is fired without waiting; the next screen opens whatever the
				// save result is.
				SaveCzType(theRoomID + "", RoomCzId);
				// Throws NumberFormatException if the id is not numeric; "3" becomes 3, which is
				// used both as the CzName extra and as the request code.
				int czId = Integer.parseInt(RoomCzId);
				Intent intent = new Intent(mContext, HousingTypeActivity.class);
				//这个给页面展示
				intent.putExtra("CzName", czId);
				intent.putExtra("RoomID", theRoomID);
				//这个给Intent结果用于返回
				startActivityForResult(intent, czId);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_host_insurance:
			Intent intent = new Intent(mContext, WebViewActivity.class);
			intent.putExtra("fromPage", Constant.PAGE_FROM_INSURANCE);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	/***
	 * 获取出租类型
	 */
	private void getRoomType() {
		// With no network, only a toast is shown and nothing is requested.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			// Asks for "room_cz" data for this room with the stored token; AppContext.userinfo
			// must be non-null here.
			ServerDataManager.getInstance(mContext).NewQueryHouse("room_cz",
					theRoomID + "", AppContext.userinfo.getToken(),
					new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed() {
						}

						@Override
						public void onResultError(int errorCode,
								String errorText) {
							// Error code 1 counts as a lost login: the saved and in-memory user
							// info are cleared before logout runs through mHandler.
							if (errorCode == 1) {
								try {
									SPUtils.saveObject(mContext, "yiku",
											"userinfo", null);
								} catch (Exception e) {
									e.printStackTrace();
								}
								AppContext.userinfo = null;
								mHandler.sendEmptyMessage(handlerloginfail);
							}
						}

						@Override
						public void onResult(ParserResult result) {
							if (result != null) {
								// Status 0 marks success; the cast assumes the parser returned a
								// ModifyLeaseBean for this query.
								if (result.getStatus() == 0) {
									ModifyLeaseBean info = (ModifyLeaseBean) result;
									leaseBeen.addAll(info.getRoom_Type());
									mHandler.sendEmptyMessage(handlergetmesssuccess);
								}
							}
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}
	
	/**
	 * 保存出租出去类型
	 */
	private void SaveCzType(String RoomID, String CzName) {
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			// Sends the user id, ZhCode, room id and chosen RoomCzID (passed as CzName) together
			// with the token.
			ServerDataManager.getInstance(mContext).SaveCzType(
					AppContext.userinfo.getUserID(),
					AppContext.userinfo.getZhCode(), RoomID, CzName,
					AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed() {
						}

						@Override
						public void onResultError(int errorCode, String errorText) {
						}
						@SuppressWarnings("unused")
						@Override
						public void onResult(ParserResult result) {
							if (result != null) {
								if (result.getStatus() == 0) {
									mHandler.sendEmptyMessage(handlersavesuccess);
								}
							}
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}
}
