/*
 * Loads a room's layout counts from the server and, when the audit and status extras allow it,
 * lets the user change and save them: occupants, bedrooms, private bathrooms and shared bathrooms.
 * initData reads the extras and starts the load through getPosition. It may also show the save
 * button and attach the +/- listeners. Network callbacks only store a result or post a message
 * code, and mHandler does the view updates, toasts, refresh broadcast or logout. The four int
 * counts are shared state, written by the server load and the stepper listeners and read by the
 * save check in onClick.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.ModifyPositionBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonSetPositionView;

@SuppressLint("HandlerLeak")
public class ModifyPositionActivity extends BaseActivity{
	private Context mContext;
	private ImageView rightBack;
	private FrameLayout default_title_bar;
	private TextView tv_default_title;
	private TextView tv_show_details;
	private CommonSetPositionView civ_first_view;
	private CommonSetPositionView civ_second_view;
	private CommonSetPositionView civ_fourth_view;
	private CommonSetPositionView civ_fifth_view;
	/**
	 * Working counts edited by the steppers and sent on save. They stay 0 until the server load
	 * has been parsed into them.
	 */
	private int peopleNum;
	private int bedRoomNum;
	private int htypeToiletNum;
	private int htypeToiletBNum;
	/**
	 * Count strings as the server returned them. They are used only to fill the views and to parse
	 * the int fields.
	 */
	private String newBeadRoomNum;
	private String newBedNum;
	private String newPeolpeNum;
	private String newTtypeToiletBNum;
	private String newTtypeToiletNum;
	private ModifyPositionBean info;
	/**
	 * Message codes that the network callbacks post to mHandler.
	 */
	private static final int modifysuccess=0;
	private static final int modifysfail=1;
	private static final int getdatasuccess=3;
	private static final int handlerloginfail=4;
	/**
	 * Copied from the starting intent's extras in initData. theRoomID identifies the room in both
	 * server calls.
	 */
	private int theRoomID;
	private int isAudit;
	private String roomStatus;

	/**
	 * Created on the main thread, so handleMessage runs where views may be touched. This is why
	 * the callbacks post codes here instead of updating the UI directly.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case modifysuccess:
				ToastTools.showToast(mContext, "修改成功");
				Intent notice=new Intent();
				// Tells any registered receiver that room data changed, flagged by
				// update_room_msg, before this screen closes.
				notice.setAction("yik_broadcast_refresh");
				Bundle bundle=new Bundle();
				bundle.putBoolean("update_room_msg",true);
				notice.putExtras(bundle);
				sendBroadcast(notice);
				ModifyPositionActivity.this.finish();
				break;
			case modifysfail:
				ToastTools.showToast(mContext, "修改失败，可能与之前数据重复");
				break;
			case getdatasuccess:
				// Each count string must hold an integer, because Integer.valueOf throws on any
				// other text. Loaded values replace any stepper changes made before the response
				// arrived.
				if(info!=null){
					if(info.getBed()!=null){
						newPeolpeNum = info.getBed().getBestPersonNum();
						newBeadRoomNum = info.getBed().getBedroom();
						newBedNum = info.getBed().getBed();
						newTtypeToiletNum = info.getBed().getHtypeToilet();
						newTtypeToiletBNum = info.getBed().getHtypeToiletB();
						
						peopleNum = Integer.valueOf(newPeolpeNum);
						bedRoomNum = Integer.valueOf(newBeadRoomNum);
						htypeToiletNum = Integer.valueOf(newTtypeToiletNum);
						htypeToiletBNum = Integer.valueOf(newTtypeToiletBNum);
						
						civ_first_view.setCount(newPeolpeNum);
						civ_second_view.setCount(newBeadRoomNum);
						civ_fourth_view.setCount(newTtypeToiletNum);
						civ_fifth_view.setCount(newTtypeToiletBNum);
						
					}
				}
				break;
			case handlerloginfail:
				// onResultError has already cleared the stored user info before this code is
				// posted.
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
		default_title_bar.setVisibility(View.VISIBLE);
		default_title_bar.setBackgroundColor(getResources().getColor(R.color.color_theme));
		tv_default_title.setText("房间");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.tv_show_details:
			// Save needs at least one occupant, at least one bedroom, and a nonzero bathroom count
			// of either kind. For example, 2 people, 1 bedroom, 0 private and 1 shared passes and
			// sends "2", "1", "0", "0", "1". The bed argument is always "0".
			if(peopleNum<=0){
				ToastTools.showToast(mContext, "入住人数不可少于1人");
			}else if(bedRoomNum<=0){
				ToastTools.showToast(mContext, "卧室数不可少于1间");
			}else if(peopleNum>0&&bedRoomNum>0){
				// The steppers never go below zero. So every remaining case has at least one
				// positive bathroom count, and each branch makes the same call.
				if(htypeToiletNum==0&&htypeToiletBNum==0){
					ToastTools.showToast(mContext, "卫生间必须填写一种");
				}else if(htypeToiletNum==0&&htypeToiletBNum>0){
					SettingPosition(peopleNum+"",bedRoomNum+"", "0", htypeToiletNum+"", htypeToiletBNum+"");
				}else if(htypeToiletBNum==0&&htypeToiletNum>0){
					SettingPosition(peopleNum+"",bedRoomNum+"", "0", htypeToiletNum+"", htypeToiletBNum+"");
				}else if(htypeToiletBNum>0&&htypeToiletNum>0){
					SettingPosition(peopleNum+"",bedRoomNum+"", "0", htypeToiletNum+"", htypeToiletBNum+"");
				}
			}
			
			break;

		default:
			break;
		}
		
	}

	@Override
	public void setContentView() {
		// mContext is used by the toasts and network calls that follow.
		mContext=this;
		setContentView(R.layout.modify_position_layout);
	}

	@Override
	public void findView() {
		default_title_bar=(FrameLayout) findViewById(R.id.default_title_bar);
		tv_default_title=(TextView) findViewById(R.id.tv_default_title);
		rightBack=(ImageView) findViewById(R.id.back);
		tv_show_details=(TextView) findViewById(R.id.tv_show_details);
		
		civ_first_view=(CommonSetPositionView) findViewById(R.id.civ_first_view);
		civ_second_view=(CommonSetPositionView) findViewById(R.id.civ_second_view);
		civ_fourth_view=(CommonSetPositionView) findViewById(R.id.civ_fourth_view);
		civ_fifth_view=(CommonSetPositionView) findViewById(R.id.civ_fifth_view);
	}

	@Override
	public void initData() {
		// The extras must carry RoomID, isAudit and RoomStatus.
		Bundle bundle = getIntent().getExtras();
		theRoomID = bundle.getInt("RoomID");
		isAudit = bundle.getInt("isAudit");
		roomStatus = bundle.getString("RoomStatus");
		
		civ_first_view.setTitleName("可住人数");
		civ_second_view.setTitleName("卧室");
		civ_fourth_view.setTitleName("卫生间（独立）");
		civ_fifth_view.setTitleName("卫生间（公共）");
		// The load is asynchronous, so the listeners attached below can fire while all counts are
		// still 0.
		getPosition(theRoomID+"","Bed");
		// Editing opens for isAudit 1 with status "null" or "0". It also opens for isAudit 2 with
		// "null", "0", "2" or "4". Any other isAudit 2 status hides the save button. An isAudit 1
		// status that doesn't match leaves the button as the layout set it and attaches no
		// steppers.
		if(isAudit==1){
			if(("null").equals(roomStatus)||("0").equals(roomStatus)){
				tv_show_details.setVisibility(View.VISIBLE);
				tv_show_details.setText("保存");
				modifyMethod();
			}
		}else if(isAudit==2){
			if(("null").equals(roomStatus)||("0").equals(roomStatus)||("2").equals(roomStatus)||("4").equals(roomStatus)){
				tv_show_details.setVisibility(View.VISIBLE);
				tv_show_details.setText("保存");
				modifyMethod();
			}else{
				tv_show_details.setVisibility(View.GONE);
			}
		}
		
		
	}
	
	/**
	 * Each stepper changes its field by one and shows the new value. Decrements stop at zero, and
	 * increments have no upper limit.
	 */
	private void modifyMethod(){
		civ_first_view.setAddClickListener(new CommonSetPositionView.AddClickListener() {
			
			@Override
			public void onDeleClick() {
				// At 0 the occupant row only shows a toast. A step from 1 down to 0 is allowed
				// here, but the save check rejects it later.
				if(peopleNum<=0){
					Log.e("111111111", peopleNum+"");
					ToastTools.showToast(mContext, "入住人数不可为0");
				}else if(peopleNum>=1){
					peopleNum = peopleNum - 1;
					Log.e("111111111", peopleNum+"");
					civ_first_view.setCount(peopleNum+"");
				}
			}
			
			@Override
			public void onAddClick() {
				peopleNum = peopleNum + 1;
				civ_first_view.setCount(peopleNum+"");
			}
		});
		civ_second_view.setAddClickListener(new CommonSetPositionView.AddClickListener() {
					
					@Override
					public void onDeleClick() {
						// A count of 0 ignores the minus click without any message.
						if(bedRoomNum>0){
							if(bedRoomNum>=1){
								bedRoomNum = bedRoomNum - 1;
								civ_second_view.setCount(bedRoomNum+"");
							}
						}
					}
					
					@Override
					public void onAddClick() {
						bedRoomNum = bedRoomNum + 1;
						civ_second_view.setCount(bedRoomNum+"");
						
					}
				});
		civ_fourth_view.setAddClickListener(new CommonSetPositionView.AddClickListener() {
					
					@Override
					public void onDeleClick() {
						if (htypeToiletNum>0) {
							if(htypeToiletNum>=1){
								htypeToiletNum = htypeToiletNum - 1;
								civ_fourth_view.setCount(htypeToiletNum+"");
							}
						}
					}
					
					@Override
					public void onAddClick() {
						htypeToiletNum = htypeToiletNum + 1;
						civ_fourth_view.setCount(htypeToiletNum+"");
					}
				});
		civ_fifth_view.setAddClickListener(new CommonSetPositionView.AddClickListener() {
					
					@Override
					public void onDeleClick() {
						if (htypeToiletBNum>0) {
							if(htypeToiletBNum>=1){
								htypeToiletBNum = htypeToiletBNum - 1;
								civ_fifth_view.setCount(htypeToiletBNum+"");
							}
						}
						
					}
					
					@Override
					public void onAddClick() {
						htypeToiletBNum = htypeToiletBNum + 1;
						civ_fifth_view.setCount(htypeToiletBNum+"");
					}
				});
	}

	@Override
	public void initListener() {
		// Both clicks go through the shared onClick switch.
		rightBack.setOnClickListener(this);
		tv_show_details.setOnClickListener(this);
	}
	
	/**
	 * 设置房间的布局
	 */
	private void SettingPosition(String People,String BedRoom,String Bed,String HtypeToilet,String HtypeToiletB){
		// Without any network the request is skipped and only a toast is shown.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).EditPositionNum(theRoomID+"", People, BedRoom, Bed, HtypeToilet, HtypeToiletB, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
				
				@Override
				public void onResultFailed() {
					
				}
				
				@Override
				public void onResultError(int errorCode, String errorText) {
					// Error code 10 shows the failure toast. Code 1 deletes the saved user info
					// and clears AppContext.userinfo before posting the logout code. Any other
					// code is ignored.
					if (errorCode==10) {
						mHandler.sendEmptyMessage(modifysfail);
					}
					if (errorCode==1) {
						try {
							SPUtils.saveObject(mContext, "yiku", "userinfo",null);
						} catch (Exception e) {
							e.printStackTrace();
						} 
						AppContext.userinfo=null;
						mHandler.sendEmptyMessage(handlerloginfail);
					}
				}
				
				@Override
				public void onResult(ParserResult result) {
					// Success needs both status 0 and error code 0, and any other result is
					// dropped silently.
					if (result!=null) {
						if(result.getStatus()==0){
							if (result.getErrorcode()==0) {
								mHandler.sendEmptyMessage(modifysuccess);
							}
						}
					}
					
				}
			});
		}else{
			ToastTools.showToast(mContext, "请检查您的网络设置");
		}
		
	}
	
	private void getPosition(String RoomID,String Type){
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			// The request reads the token from AppContext.userinfo, so a user must be logged in
			// here.
			ServerDataManager.getInstance(mContext).modifyPosition(RoomID, Type, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
				
				@Override
				public void onResultFailed() {
					
				}
				
				@Override
				public void onResultError(int errorCode, String errorText) {
					
				}
				
				@Override
				public void onResult(ParserResult result) {
					// With status 0 the result is cast to ModifyPositionBean and stored in info.
					// The handler reads it after the message is posted.
					if (result!=null) {
						if(result.getStatus()==0){
							info=(ModifyPositionBean) result;
							mHandler.sendEmptyMessage(getdatasuccess);
						}
					}
				}
			});
		}else{
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter hides the soft keyboard and returns true, so the focused view never receives that
		// key. All other keys go through the normal dispatch.
		if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (inputMethodManager.isActive() && getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
            }
            return true;
        }
		return super.dispatchKeyEvent(event);
	}
}
