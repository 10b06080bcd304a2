/*
 * Replaces the account's phone number in two steps. First, tv_time checks the new number with
 * judgeNewPhone, starts a 60-second countdown thread and requests an SMS code. Then ensure sends
 * the old number, the typed code and the new number to changePhoneNo. The countdown thread and the
 * network callbacks only post what codes to handler, which updates tv_time, shows toasts and, on
 * success, returns the new number to the caller and finishes.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * 更换手机号码
 */
public class ChangePhoneNumActivity extends BaseActivity {
	private CommonTopView phone_common_top;
	private TextView ensure,tv_time , tv_current_phone;//当前手机号码
	protected static final int GET_SMS_INIT = -8;
	protected static final int COUNT_TIME = -9;
	/**
	 * Seconds shown on tv_time: each COUNT_TIME message displays and then decrements it, and
	 * GET_SMS_INIT resets it to 60.
	 */
	private int i = 60;
	private Context mContext;
	/**
	 * Both are filled by judgeNewPhone; newPhone stays null until a code has been requested, and
	 * it is the number changePhoneNo submits.
	 */
	private String phoneNum , newPhone;//原始手机号码、新手机号码
	private String checkNum;
	public static final int RESULT_CODE = 111;
	
	private final static int handlechangesuccess = 0;
	private final static int handleschangefailed = 1;
	private final static int handlechangeneterror = 2;
	private final static int handlegetsmssuccess = 3;
	private String errorinfo;
	private EditText et_new_phone ,et_code;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_time:
			if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
				if (judgeNewPhone()) {
					// Disabling tv_time before the thread starts keeps further taps from starting
					// overlapping countdowns until GET_SMS_INIT re-enables it.
					tv_time.setClickable(false);// 倒计时结束前不能够点击
					tv_time.setBackgroundResource(R.drawable.vertify_code_pressed_bg);
					new Thread(new Runnable() {
						public void run() {
							// This loop variable shadows the field i; the thread only posts 60
							// COUNT_TIME messages one second apart, and handler takes the
							// displayed number from the field (60, 59 … 1) before GET_SMS_INIT
							// restores the label.
							for (int i = 60; i > 0; i--) {
								handler.sendEmptyMessage(COUNT_TIME);
								if (i <= 0) {
									break;
								}
								try {
									Thread.sleep(1000);// 线程暂停1秒，单位毫秒
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							handler.sendEmptyMessage(GET_SMS_INIT);// 结束计时
						}
					}).start();
					
					// The countdown is already running when this request is sent; a failure shows
					// a toast but does not stop or reset it.
					ServerDataManager.getInstance(mContext).getSmsVertifyCode(newPhone, "4", "", "", new NetworkManager.NetResultCallBack() {
						
						@Override
						public void onResultFailed() {
							handler.sendEmptyMessage(handlechangeneterror);
						}
						
						@Override
						public void onResultError(int errorCode,String msg) {
							errorinfo = msg;
							handler.sendEmptyMessage(handleschangefailed);
						}
						
						@Override
						public void onResult(ParserResult result) {
						}
					});
				}
			}else {
				TDevice.showCustomToast(mContext, "请检查网路连接", 0).show();
			}
			
			break;
		case R.id.ensure:
			checkNum = et_code.getText().toString();
			// Checks run in this order: network, a code is present, a new number is present, and
			// the field still equals newPhone from the code request. For example, requesting a
			// code for one number and then editing the field gives the re-request toast; if no
			// code was ever requested, newPhone is null, equals fails and the same toast shows.
			if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) 
				TDevice.showCustomToast(this, "请检查网络连接", 0).show();
			
			else if ("".equals(checkNum) || checkNum == null || " ".equals(checkNum)) 
				TDevice.showCustomToast(this, "请获取验证码", 0).show();
			
			else if (TextUtils.isEmpty(et_new_phone.getText().toString()))
				TDevice.showCustomToast(this, "请输入新手机号码", 0).show();
			
			else if (!et_new_phone.getText().toString().equals(newPhone))
				TDevice.showCustomToast(this, "请重新获取验证码", 0).show();
			
			else{
				// Uses the number stored in AppContext.userinfo as the old one, together with the
				// typed code and the captured newPhone.
				ServerDataManager.getInstance(mContext).changePhoneNo(AppContext.userinfo.getPhoneNo(), checkNum, newPhone, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
					
					@Override
					public void onResultFailed() {
						handler.sendEmptyMessage(handlechangeneterror);
					}
					
					@Override
					public void onResultError(int errorCode,String msg) {
						errorinfo = msg;
						handler.sendEmptyMessage(handleschangefailed);
					}
					
					@Override
					public void onResult(ParserResult result) {
						// Success here means errorcode 0; any other result posts nothing.
						if (result!=null && result.getErrorcode() == 0) {
							handler.sendEmptyMessage(handlechangesuccess);
						}
					}
				});
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 处理倒计时及请求结果
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GET_SMS_INIT:
				tv_time.setText("重新获取");
				i = 60;
				tv_time.setClickable(true);
				tv_time.setBackgroundResource(R.drawable.vertify_code_nomal_bg);
				break;
			case COUNT_TIME:
				// The post-decrement shows the current value and then lowers it, so the first
				// message shows 60.
				tv_time.setText("重新发送(" + (i--) + ")");
				break;
			case handlechangesuccess:
				TDevice.showCustomToast(mContext, "修改成功", true, 0).show();
				Intent intent = new Intent();
				// The caller receives the new number under the extra key newPhone, with result
				// code 111.
				intent.putExtra("newPhone", newPhone);
				setResult(RESULT_CODE,intent);
				
				finish();
				break;
			case handleschangefailed:
				TDevice.showCustomToast(mContext, errorinfo, 0).show();
				break;
			case handlechangeneterror:
				TDevice.showCustomToast(mContext, "请检查网路连接", 0).show();
				break;
			case handlegetsmssuccess:

				break;
			default:
				break;
			}
		};
	};
	
	
	/**
	 * 判断新手机号码是否符合要求
	 */
	private boolean judgeNewPhone(){
		// Side effects: stores the typed text in newPhone and the account's current number in
		// phoneNum; the ensure branch later relies on newPhone.
		newPhone = et_new_phone.getText().toString();
		phoneNum = AppContext.userinfo.getPhoneNo();
		if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) 
			TDevice.showCustomToast(this, "请检查网络连接", 0).show();
		
		else if ("".equals(newPhone) || newPhone == null || " ".equals(newPhone)) 
			TDevice.showCustomToast(this, "请输入新手机号码", 0).show();
		
		else if (!StringUtil.checkMobile(newPhone)) 
			TDevice.showCustomToast(this, "号码格式错误", 0).show();
					
		else if (newPhone.equals(phoneNum))
			TDevice.showCustomToast(this, "与原号码一致无法修改", 0).show();
		
		else return true;
		// Reached by every failed check, each of which has already shown its toast.
		return false;
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_change_phone_layout);
		mContext = ChangePhoneNumActivity.this;
	}

	@Override
	public void findView() {
		phone_common_top = (CommonTopView)findViewById(R.id.phone_common_top);
		tv_current_phone = (TextView)findViewById(R.id.tv_current_phone);
		ensure = (TextView)findViewById(R.id.ensure);
		tv_time = (TextView)findViewById(R.id.tv_time);
		
		et_new_phone = (EditText)findViewById(R.id.et_new_phone);
		et_code = (EditText)findViewById(R.id.et_code);
	}

	@Override
	public void initData() {
		phone_common_top.setTitleText("修改手机号码");
		ensure.setText("确定");
		tv_current_phone.setText("当前手机号码  "+AppContext.getUserInfo().getPhoneNo());
		phone_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
			
			@Override
			public void onNextClick() {
			}
			
			@Override
			public void onBackClick() {
				finish();
			}
		});
	}

	@Override
	public void initListener() {
		ensure.setOnClickListener(this);
		tv_time.setOnClickListener(this);
	}
}
