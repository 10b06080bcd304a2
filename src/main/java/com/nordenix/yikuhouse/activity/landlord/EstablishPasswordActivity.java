/*
 * Lets the landlord create or change a door-lock password and its valid period for an order.
 * initData fills the order summary from the "data" bundle and prefills the password and time
 * range, using the lock values or else the stay start and end, and remembers the values as loaded.
 * Two date pickers constrain the start and end. Save rejects unchanged input or an end not after
 * the start before SettingPwd sends the request. Server replies become messages for mHandler,
 * which broadcasts and finishes on success, warns on a duplicate password or logs out on an
 * expired login.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.DateWheelDialog.DateChooseWheelViewDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 *description 创建密码
 */
public class EstablishPasswordActivity extends BaseActivity {
	private String roomID;
	private String orderID;
	private String userID;
	private String city ;
	private String type ;
	private String name ;
	private String orderStatus;
	private String date ;
	private String dayNum ;
	private  String address ;
	private String tenantName ;
	private String tenantPhone ;
	private String price ;
	private String picUrl ;
	private Context mContext;
	private String lockType ;
	private String lockPaw ;
	private String thePwd ;
	/**
	 * Stay start and end from the order in yyyy-MM-dd HH:mm:ss form; they are the fallback display
	 * range and the bounds the pickers check against.
	 */
	private String EndTime,StartTime ;
	private String lockStartTime;
	private String lockEndTime ;
	private String stopTime;

	private ImageView iv_back;
	private TextView tv_title,tv_save,tv_room_tpye,tv_room_title,tv_house_status;
	private ImageView iv_room_pic;
	private TextView tv_checkin_time;//入住
	private TextView tv_house_position,tv_reserve_phone,tv_price;//价格
	private EditText ed_your_psw;//密码
	private TextView tv_effective_date,tv_expiration_date;//有效时间
	private RelativeLayout rl_setup_effective_date,rl_setup_expiration_date;
	
	/**
	 * Message codes handled by mHandler: success, duplicate password and login expired.
	 */
	private static final int SET_PWD_SUCCESS = 0;
	private static final int SET_PWD_ERROR = 1;
	private static final int SET_PWD_FAIL = 2;
	/**
	 * Overwritten in initData with the loaded password and lock times; save compares the edited
	 * values against them to detect no change.
	 */
	private String tempPwd = " ";
	private String tempLockStartTime = " ";
	private String tempLockEndTime = " ";
	private String error;

	private Handler mHandler= new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_PWD_SUCCESS:
				// On success a broadcast with this action is sent before the toast and finish, so
				// any receiver registered for it is notified.
				Intent mIntent = new Intent("com.alexkear_yikuhouse.ACTION_LANDLORD_ORDER_CHANGE_STATUS");
				mContext.sendBroadcast(mIntent);
				ToastTools.showToast(mContext, "密码设置成功");
				finish();
				break;


			case SET_PWD_ERROR:
				ToastTools.showToast(EstablishPasswordActivity.this, "该密码已存在，不能设置重复密码");
				break;
				
			case SET_PWD_FAIL:
				// Reached only after onResultError has already cleared the stored user info.
				LogoutUtil.logout();
				break;

			}
		}
	};

	@Override
	public void setContentView() {
		mContext=this;
		setContentView(R.layout.establish_pw_layout);
	}

	@Override
	public void findView() {
		iv_back = (ImageView) findViewById(R.id.iv_key_pwd_back);
		tv_title = (TextView) findViewById(R.id.tv_key_pwd_title);
		tv_save = (TextView) findViewById(R.id.tv_key_pwd_save);
		
		tv_room_tpye=(TextView) findViewById(R.id.tv_room_tpye);
		tv_room_title=(TextView) findViewById(R.id.tv_room_title);
		tv_house_status=(TextView) findViewById(R.id.tv_house_status);
		iv_room_pic=(ImageView) findViewById(R.id.iv_room_pic);
		
		tv_checkin_time=(TextView) findViewById(R.id.tv_checkin_time);
		tv_house_position=(TextView) findViewById(R.id.tv_house_position);
		tv_reserve_phone=(TextView) findViewById(R.id.tv_reserve_phone);
		tv_price=(TextView) findViewById(R.id.tv_price);
		
		ed_your_psw=(EditText) findViewById(R.id.ed_your_psw);
		
		tv_effective_date=(TextView) findViewById(R.id.tv_effective_date);
		tv_expiration_date=(TextView) findViewById(R.id.tv_expiration_date);
		rl_setup_effective_date=(RelativeLayout) findViewById(R.id.rl_setup_effective_date);
		rl_setup_expiration_date=(RelativeLayout) findViewById(R.id.rl_setup_expiration_date);

	}

	@Override
	public void initData() {
		tv_save.setText("保存");
		
		// Every order detail comes from the bundle under the data extra, while the landlord id
		// comes from the logged-in user.
		Bundle bundle = getIntent().getBundleExtra("data");
		
		roomID     = bundle.getString("RoomID"    );//房间ID
		orderID    = bundle.getString("orderID"   );//订单ID
		userID     = AppContext.getUserInfo().getUserID();//房东ID

		city       = bundle.getString("city"      );//城市
		type       = bundle.getString("type"      );//房型
		name       = bundle.getString("name"      );//房间名称
		orderStatus= bundle.getString("orderStatus");//订单状态
		date       = bundle.getString("date"      );//可入住时间
		dayNum     = bundle.getString("dayNum"    );//天数
		address    = bundle.getString("address"   );//公寓地址
		tenantName = bundle.getString("tenantName");//租客名字
		tenantPhone= bundle.getString("tenantPhone");//租客电话
		price      = bundle.getString("price"     );//价格
		picUrl     = bundle.getString("picUrl"    );//房间封面图
		lockType   = bundle.getString("LockType");
		lockPaw   = bundle.getString("lockPaw");
		lockStartTime   = bundle.getString("lockStartTime");
		lockEndTime   = bundle.getString("lockEndTime");
		EndTime   = bundle.getString("EndTime");
		StartTime   = bundle.getString("StartTime");
		
		// Snapshot of the values as loaded, used by the unchanged check in onClick.
		tempPwd = lockPaw;
		tempLockStartTime = lockStartTime;
		tempLockEndTime = lockEndTime;
		
		
		// The prefill is skipped when the password arrives as the literal text null; otherwise the
		// cursor is placed at its end.
		if (!"null".equals(lockPaw)) {
			ed_your_psw.setText(lockPaw);
			ed_your_psw.setSelection(lockPaw.length());
		}
		
		// Cutting the last three characters drops the seconds, so a 19-character yyyy-MM-dd
		// HH:mm:ss value shows as the 16-character yyyy-MM-dd HH:mm, and save appends :00 back.
		// Without lock times the stay start and end are shown.
		if (lockStartTime != null){
		tv_effective_date.setText(lockStartTime.substring(0, lockStartTime.length()-3));
		}else {
			tv_effective_date.setText(StartTime.substring(0, StartTime.length()-3));
		}
		
		if (lockEndTime != null) {
			tv_expiration_date	.setText(lockEndTime.substring(0, lockEndTime.length()-3));
			}else {
				tv_expiration_date.setText(EndTime.substring(0, EndTime.length()-3));
			}
			
		// IsValid marks an existing password and gives the modify title. Otherwise the title is
		// create, or the third-party lock title when the lock type differs from the single value
		// compared here.
		boolean isValid = bundle.getBoolean("IsValid",false);
		if (isValid) {
			tv_title.setText("修改密码");
		}else {
			tv_title.setText("创建密码");
			if (!"豪力士".equals(lockType)) {
			tv_title.setText("第三方门锁密码");
			}
		}
		
		tv_room_tpye.setText(city);//城市
		tv_room_title.setText(name);//房间名称

		// The cover picture path is appended to a fixed image base address, and a placeholder
		// drawable is shown until it loads.
		ImageLoader.loadImage(this, iv_room_pic, "http://www.images.example/AppImage/"+picUrl, R.drawable.pic_valuation);//房间封面
		tv_checkin_time.setText(date+"(共"+dayNum+"晚)");//入住时间
		tv_house_position.setText(address);//公寓地址
		tv_reserve_phone.setText(tenantName+"  "+tenantPhone);//联系人   number
		tv_price.setText(price);//订单总价
		
		// Order status codes 1 to 4 map to pending confirmation, pending payment, awaiting
		// check-in and staying; any other code leaves the layout's text.
		if("1".equals(orderStatus)){//1：待确认
			tv_house_status.setText("待确认");
		}else if("2".equals(orderStatus)){//2:待付款
			tv_house_status.setText("待付款");
		}else if("3".equals(orderStatus)){//3：待入住
			tv_house_status.setText("待入住");
		}else if("4".equals(orderStatus)){//4：住店中
			tv_house_status.setText("住店中");
		}
		
	}
	
	/**
	 * @Description 判断设置时间是否早于当前时间
	 */
	@SuppressLint("SimpleDateFormat") 
	private boolean judgeTime(String time) {

        // Returns true only when the parsed time is strictly earlier than the current clock; a
        // parse failure leaves it false.
        boolean flag=false;
        DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1;
		try {
			d1 = df.parse(time);//设置时间
	        long setupTime=d1.getTime();//获取设置时间long型
	        
	        long nowTime = System.currentTimeMillis();//获取当前时间long型
	        
	        flag= nowTime - setupTime > 0;
	        
		} catch (ParseException e) {
			e.printStackTrace();
		}

        
        return flag;
	}
	/**
	 * @Description 判断结束时间大于开始时间
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean judgeTimeIsValid(String startTime, String endTime) {
        // True only when the end is strictly after the start, so equal times fail; a parse failure
        // of either value also gives false.
        boolean flag=false;
        DateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1;
        Date d2;
		try {
			d1 = df.parse(startTime);//开始时间
			d2 = df.parse(endTime);
	        long startTimeLong = d1.getTime();//获取开始时间long型
	        long endTimeLong = d2.getTime();
	        
	        flag= endTimeLong - startTimeLong > 0;
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return flag;
	}
	

	@Override
	public void initListener() {
		rl_setup_effective_date.setOnClickListener(this);
		rl_setup_expiration_date.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
			case R.id.iv_key_pwd_back://返回键
				finish();
				break;
			case R.id.tv_key_pwd_save://保存
				
				closeSoftInput();
				
				// The displayed values lack seconds, so :00 is appended to rebuild the full format
				// used for the comparisons and the request.
				String startTime = tv_effective_date.getText().toString().trim() + ":00";
				String stopTime = tv_expiration_date.getText().toString().trim() + ":00";
				
				thePwd = ed_your_psw.getText().toString().trim();
				
				// If nothing changed, the screen closes without a request. A lock time that was
				// null, or whose seconds were not 00, never matches, so that input is always sent.
				if (thePwd.equals(tempPwd) && startTime.equals(tempLockStartTime) && stopTime.equals(tempLockEndTime)) {

					ToastTools.showToast(this, "密码未修改");
					finish();
					return;
				}
				
				ILog.e("TaoTao","钥匙密码    "+"******");
				// The end must be strictly after the start; otherwise a toast asks for it and
				// nothing is sent.
				if (!judgeTimeIsValid(startTime, stopTime)) {
					ToastTools.showToast(mContext, "请输入失效时间大于生效时间。");
					return;
				}else{
					// The pass type is sent as the fixed value 2.
					SettingPwd(roomID,orderID,startTime,stopTime,thePwd,"2");
				}
				
				break;
					
			case R.id.rl_setup_effective_date://生效时间选择			
				DateChooseWheelViewDialog startDateChooseDialog = new DateChooseWheelViewDialog(EstablishPasswordActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
				
					@SuppressLint("SimpleDateFormat")
					@Override
					public void getDateTime(String time, boolean longTimeChecked) {
						
						String tempTime = time + ":00";
						// The chosen start must be strictly before both the stay start and now;
						// otherwise the field keeps its previous value and a toast explains.
						if (judgeTimeIsValid(tempTime,StartTime) && judgeTime(tempTime)) {
							tv_effective_date.setText(time);
						}else {
							ToastTools.showToast(EstablishPasswordActivity.this, "生效时间不得晚于当前或者入住时间");
						}
						
					}
				});
				startDateChooseDialog.setDateDialogTitle("生效时间");
				startDateChooseDialog.showDateChooseDialog();
				break;
				
			case R.id.rl_setup_expiration_date://失效时间选择			
				DateChooseWheelViewDialog endDateChooseDialog = new DateChooseWheelViewDialog(EstablishPasswordActivity.this, new DateChooseWheelViewDialog.DateChooseInterface() {
				
					@SuppressLint("SimpleDateFormat")
					@Override
					public void getDateTime(String time, boolean longTimeChecked) {
						String tempTime = time + ":00";
						// The chosen end is checked against the start currently displayed, which
						// the other picker may already have changed.
						String tempEndTime = EndTime;//离店时间
						String startTime = tv_effective_date.getText().toString().trim() + ":00";
						
						if (judgeTimeIsValid(startTime, tempTime)) {
							// An end past the order's checkout time is applied only after the
							// landlord confirms in a dialog; cancelling keeps the old end shown.
							if (judgeTimeIsValid(tempEndTime, tempTime)){
							AppDialog.showNormalDialog(EstablishPasswordActivity.this, "提示", "您创建的密码锁时间大于了订单离店时间，"
									+ "您确定创建该密码吗？", "取消", "确定", new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
								}
							}, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									tv_expiration_date.setText(time);
								}
							});
							}else {
								tv_expiration_date.setText(time);
							}
						}else {
							ToastTools.showToast(mContext, "请输入失效时间大于生效时间。");
						}
					}
				});
				endDateChooseDialog.setDateDialogTitle("失效时间");
				endDateChooseDialog.showDateChooseDialog();
				break;

		}
	}
	
	/**
	 * Hides the keyboard using the window token of the view that currently has focus.
	 */
	private void closeSoftInput() {
		if(ed_your_psw != null){
			InputMethodManager imm = (InputMethodManager)ed_your_psw.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	
	 /**
	  * @Description 卡密设置（发送的请求）
	  */
	 private void SettingPwd(String RoomID,String OrderID,String StartTime,String  EndTime,String CardPass,String PassType){
			if(NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE){
				// The password is masked in the log; the other fields are logged as they are sent.
				ILog.e("TaoTao", "   RoomID     "+RoomID+"   OrderID    "+OrderID+"   StartTime  "+StartTime+"   EndTime    "+EndTime+"   CardPass   "+"******"+"   PassType   "+PassType);
				ServerDataManager.getInstance(mContext).SetMyDoorPwd(RoomID, OrderID, StartTime, EndTime, CardPass, PassType,AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
					
					@SuppressLint("NewApi") @Override
					public void onResultError(int errorCode, String errorText) {
							// Error code 1 clears the saved and in-memory user info before posting
							// the logout message. Code 20001 posts the duplicate-password message,
							// and any other code is ignored.
							if (errorCode ==  1) {//登录失效，退出登录
								try {
									SPUtils.saveObject(mContext, "yiku", "userinfo", null);
								} catch (Exception e) {
									e.printStackTrace();
								}
								AppContext.userinfo = null;
								mHandler.sendEmptyMessage(SET_PWD_FAIL);
							}else if (errorCode ==  20001) {//密码已存在
								mHandler.sendEmptyMessage(SET_PWD_ERROR);
							}
					}

					@Override
					public void onResult(ParserResult result) {
						if(result !=  null){
							ILog.e("TaoTao", "result  "+result.getStatus());
							// Success needs a non-null result with both status and error code 0;
							// anything else leaves the screen open with no message.
							if (result.getStatus() == 0) {
								if(result.getErrorcode() == 0){
									mHandler.sendEmptyMessage(SET_PWD_SUCCESS);
								}
							}
						}
						
					}

					@Override
					public void onResultFailed() {
			
					}


				});
			}else{
				ToastTools.showToast(mContext, "请检查网络连接");
			}
		}
}
