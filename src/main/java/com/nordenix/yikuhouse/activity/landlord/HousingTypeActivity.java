/*
 * Asks a landlord which kind of property a room belongs to and moves on to the location step.
 * initData reads the CzName and RoomID extras and picks a prompt from CzName. A click on one of
 * the seven type rows, when a user is logged in, sends the type code to the server through
 * SaveHouseType and at once opens HousingLoactionActivity with the same code, without waiting for
 * the reply. The only server reply acted on is error code 1, which clears the stored login and
 * logs out through mHandler.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.activity.WebViewActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

public class HousingTypeActivity extends BaseActivity {

	private FrameLayout default_title_bar;
	private TextView tv_default_title;
	private ImageView rightBack;
	private Context mContext;
	private RelativeLayout rl_apartment, rl_hotel, rl_ordinary_house, rl_quadrangle, rl_seascape, rl_villa, rl_yard;
	private TextView tv_realse;
	/**
	 * theCzName is the rental kind read from the CzName extra and forwarded as a string; theRoomID
	 * identifies the room in both the request and the next screen.
	 */
	private int theCzName, theRoomID;
	private int type = 0;

	private static final int handlerloginfail = 0;

	/**
	 * Created with the activity, so the logout triggered from a network callback runs on the main
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case handlerloginfail:
				LogoutUtil.logout();
				break;
			default:
				break;
			}

		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		// Run on each resume, so the title bar is visible with this title whenever the screen
		// comes back to the front.
		default_title_bar.setVisibility(View.VISIBLE);
		tv_default_title.setText("房源类型");

	}

	@Override
	public void onClick(View v) {
		// Type codes sent to the server and forwarded as TypeName: villa 1, apartment 2, ordinary
		// house 3, quadrangle 4, yard 5, seascape 6, hotel 7.
		switch (v.getId()) {
		case R.id.rl_apartment:
			// With no logged-in user, a row click does nothing.
			if (AppContext.userinfo != null) {
				// The save is asynchronous and its result is not awaited, so the next screen opens
				// even if the save fails.
				SaveHouseType(AppContext.userinfo.getUserID(),
						AppContext.userinfo.getZhCode(), "" + theRoomID, "2");
				Intent intent = new Intent();
				intent.setClass(mContext, HousingLoactionActivity.class);
				Bundle bundle = new Bundle();
				// Read as an int and forwarded as a string, e.g. CzName 3 is sent as "3".
				bundle.putString("theCzName", "" + theCzName);
				bundle.putString("TypeName", "2");
				bundle.putInt("RoomID", theRoomID);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.rl_seascape:
			if (AppContext.userinfo != null) {
				SaveHouseType(AppContext.userinfo.getUserID(),
						AppContext.userinfo.getZhCode(), "" + theRoomID, "6");
				Intent intent = new Intent();
				intent.setClass(mContext, HousingLoactionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("theCzName", "" + theCzName);
				bundle.putString("TypeName", "6");
				bundle.putInt("RoomID", theRoomID);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.rl_yard:
			if (AppContext.userinfo != null) {
				SaveHouseType(AppContext.userinfo.getUserID(),
						AppContext.userinfo.getZhCode(), "" + theRoomID, "5");
				Intent intent = new Intent();
				intent.setClass(mContext, HousingLoactionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("theCzName", "" + theCzName);
				bundle.putString("TypeName", "5");
				bundle.putInt("RoomID", theRoomID);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.rl_villa:
			if (AppContext.userinfo != null) {
				SaveHouseType(AppContext.userinfo.getUserID(),
						AppContext.userinfo.getZhCode(), "" + theRoomID, "1");
				Intent intent = new Intent();
				intent.setClass(mContext, HousingLoactionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("theCzName", "" + theCzName);
				bundle.putString("TypeName", "1");
				bundle.putInt("RoomID", theRoomID);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.rl_quadrangle:
			if (AppContext.userinfo != null) {
				SaveHouseType(AppContext.userinfo.getUserID(),
						AppContext.userinfo.getZhCode(), "" + theRoomID, "4");
				Intent intent = new Intent();
				intent.setClass(mContext, HousingLoactionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("theCzName", "" + theCzName);
				bundle.putString("TypeName", "4");
				bundle.putInt("RoomID", theRoomID);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.rl_hotel:
			if (AppContext.userinfo != null) {
				SaveHouseType(AppContext.userinfo.getUserID(),
						AppContext.userinfo.getZhCode(), "" + theRoomID, "7");
				Intent intent = new Intent();
				intent.setClass(mContext, HousingLoactionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("theCzName", "" + theCzName);
				bundle.putInt("RoomID", theRoomID);
				bundle.putString("TypeName", "7");
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.rl_ordinary_house:
			if (AppContext.userinfo != null) {
				SaveHouseType(AppContext.userinfo.getUserID(),
						AppContext.userinfo.getZhCode(), "" + theRoomID, "3");
				Intent intent = new Intent();
				intent.setClass(mContext, HousingLoactionActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("theCzName", "" + theCzName);
				bundle.putString("TypeName", "3");
				bundle.putInt("RoomID", theRoomID);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.tv_host_insurance:
			Intent intent_insurance = new Intent(mContext,WebViewActivity.class);
			// PAGE_FROM_INSURANCE is the value WebViewActivity receives for this entry.
			intent_insurance.putExtra("fromPage", Constant.PAGE_FROM_INSURANCE);
			startActivity(intent_insurance);
			break;

			default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.housing_type_layout);
		mContext = this;
	}

	@Override
	public void findView() {
		default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
		tv_default_title = (TextView) findViewById(R.id.tv_default_title);
		rightBack = (ImageView) findViewById(R.id.back);
		rl_apartment = (RelativeLayout) findViewById(R.id.rl_apartment);
		rl_hotel = (RelativeLayout) findViewById(R.id.rl_hotel);
		rl_ordinary_house = (RelativeLayout) findViewById(R.id.rl_ordinary_house);
		rl_quadrangle = (RelativeLayout) findViewById(R.id.rl_quadrangle);
		rl_seascape = (RelativeLayout) findViewById(R.id.rl_seascape);
		rl_villa = (RelativeLayout) findViewById(R.id.rl_villa);
		rl_yard = (RelativeLayout) findViewById(R.id.rl_yard);
		tv_realse = (TextView) findViewById(R.id.tv_realse);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// A missing extra reads as 0. Values other than 2, 3 and 4 keep the prompt from the
		// layout.
		theCzName = intent.getExtras().getInt("CzName");
		theRoomID = intent.getExtras().getInt("RoomID");
		Log.e("devuser", theRoomID + "===>");
		if (theCzName == 2) {
			tv_realse.setText("您的整套出租房位于什么类型的房源中？");
		}
		if (theCzName == 3) {
			tv_realse.setText("您的单间出租房位于什么类型的房源中？");
		}
		if (theCzName == 4) {
			tv_realse.setText("您的合住出租房位于什么类型的房源中？");
		}
	}

	@Override
	public void initListener() {
		// The activity handles the back button and all seven rows itself; onClick tells them apart
		// by view id.
		rightBack.setOnClickListener(this);
		rl_apartment.setOnClickListener(this);
		rl_hotel.setOnClickListener(this);
		rl_ordinary_house.setOnClickListener(this);
		rl_quadrangle.setOnClickListener(this);
		rl_seascape.setOnClickListener(this);
		rl_villa.setOnClickListener(this);
		rl_yard.setOnClickListener(this);

	}

	private void SaveHouseType(String UserID, String ZhCode, String RoomID,
			String TypeName) {

		// Offline, only a toast is shown and the request is skipped, but the caller still opens
		// the next screen.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {

			ServerDataManager.getInstance(mContext).SaveHouseType(UserID,
					ZhCode, RoomID, TypeName, AppContext.userinfo.getToken(),
					new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed() {


						}

						@Override
						public void onResultError(int errorCode,
												  String errorText) {
							// Error code 1 removes the saved user object, clears
							// AppContext.userinfo and logs out on the main thread.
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

						// The server result is not read, since navigation has already happened.
						@Override
						public void onResult(ParserResult result) {


						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

}
