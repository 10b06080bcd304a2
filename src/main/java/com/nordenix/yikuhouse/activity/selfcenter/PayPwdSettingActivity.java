/*
 * Sets the user's payment password after SMS verification. The code button starts a 60-second
 * countdown thread and, at the same time, requests a verification code for the logged-in phone
 * number. The confirm button checks the three inputs and submits them with the login token. The
 * countdown thread and the callbacks only post message codes. The handler turns them into toasts
 * and label changes, and on success stores the new password in the in-memory user, persists it and
 * closes the screen.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

public class PayPwdSettingActivity extends BaseActivity {

	private TextView tv_phoneNum;//当前手机号码
	private TextView ensure;//设置支付密码页面的确定按钮
	private TextView tv_time;//设置支付密码页面的倒计时按钮
	private CommonTopView paypwd_common_top;//设置支付密码页面的标题栏
	private Context mContext;//设置支付密码页面的上下文对象
	private EditText et_vertifycode;//设置支付密码页面的验证码编辑框
	private EditText et_paypwd;//设置支付密码页面的新编辑框
	private EditText et_enpaypwd;//设置支付密码页面的确认编辑框
	private String checkCode;//从编辑框拿到的验证码
	private String pwd;//从编辑框拿到的新密码
	private String enpwd;//从编辑框拿到的确认密码
	private String errorinfo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_time:
			if (AppContext.userinfo == null) {
				ToastTools.showToast(mContext, "未登录");
				break;
			}
			if (NetworkUtil.getNetworkType(mContext)!=NetworkUtil.NETWORK_NONE) {
				// The button is disabled before anything is sent, so repeated taps cannot start a
				// second countdown until GET_SMS_INIT re-enables it.
				tv_time.setClickable(false);
				tv_time.setBackgroundResource(R.drawable.vertify_code_pressed_bg);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Posts COUNT_TIME once a second, 60 times, then GET_SMS_INIT. The loop's
						// own i is separate from the field i that the handler counts down.
						for (int i = 60; i > 0; i--) {
							handler.sendEmptyMessage(COUNT_TIME);
							if (i <= 0) {
								break;
							}
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						handler.sendEmptyMessage(GET_SMS_INIT);
					}
				}).start();
				// 获取短信验证码
				ServerDataManager.getInstance(mContext).getSmsVertifyCode(AppContext.userinfo.getPhoneNo(), "2", "", "", new NetworkManager.NetResultCallBack() {
					
					@Override
					public void onResultFailed() {
						handler.sendEmptyMessage(handlesettingpwdneterror);
					}
					
					@Override
					public void onResultError(int errorCode, String errorText) {
						errorinfo = errorText;
						handler.sendEmptyMessage(handlesettingpwdfailed);
					}
					
					@Override
					public void onResult(ParserResult result) {
						// The success toast appears only when the error code is 0. Any other
						// result shows nothing.
						if (result != null && result.getErrorcode() == 0) {
							handler.sendEmptyMessage(handlesettingpwdsuccess);
						}
					}
				});
			} else {
				// 弹出网络连接失败提示信息
				ToastTools.showToast(mContext, "请连接网络");
			}
			break;
		case R.id.ensure:
			if (AppContext.userinfo == null) {
				ToastTools.showToast(mContext, "未登录");
				break;
			}
			checkCode = et_vertifycode.getText().toString().trim();
			pwd = et_paypwd.getText().toString().trim();
			enpwd = et_enpaypwd.getText().toString().trim();
			// The checks run in order, and the first failure picks the toast: code, password,
			// confirmation, equality, then length. For example, "12345" typed twice passes the
			// equality check but fails with 密码不能小于6位.
			if (!(checkCode.equals("")||checkCode==null)) {
				if (!(pwd.equals("")||pwd==null)) {
					if (!(enpwd.equals("")||enpwd==null)) {
						if (pwd.equals(enpwd)) {
							if (pwd.length()>=6&&enpwd.length()>=6) {
								if (NetworkUtil.getNetworkType(mContext)!=NetworkUtil.NETWORK_NONE) {
									//提交支付密码到服务器
									ServerDataManager.getInstance(mContext).changePayPwd(AppContext.userinfo.getPhoneNo(), checkCode, pwd,AppContext.userinfo.getToken(), "2", new NetworkManager.NetResultCallBack() {
										
										@Override
										public void onResultFailed() {
											handler.sendEmptyMessage(handlesettingpwdneterror);
										}
										
										@Override
										public void onResultError(int errorCode, String errorText) {
											errorinfo = errorText;
											handler.sendEmptyMessage(handlesettingpwdfailed);
										}
										
										@Override
										public void onResult(ParserResult result) {
											// Only an error code of 0 reaches the save-and-close
											// branch. Other results leave the screen open with no
											// message.
											if (result != null && result.getErrorcode() == 0) {
												handler.sendEmptyMessage(handlesettingpwd);
											}
										}
									});
								} else {
									ToastTools.showToast(mContext, "请检查网络连接");
								}
							}else {
								ToastTools.showToast(mContext, "密码不能小于6位");
							} 
						} else {
							ToastTools.showToast(mContext, "两次密码不一致");
						}
					} else {
						ToastTools.showToast(mContext, "请确认密码");
					}
				} else {
					ToastTools.showToast(mContext, "请输入密码");
				}
			} else {
				ToastTools.showToast(mContext, "请输入验证码");
			}
			break;
		}
	}
	
	@Override
	public void setContentView() {
		setContentView(R.layout.setting_paypwd_activity_layout);
		mContext = PayPwdSettingActivity.this;
	}

	@Override
	public void findView() {
		// 找到当前手机号码
		tv_phoneNum = (TextView) findViewById(R.id.tv_phoneNum);
		//找到确定按钮
		ensure = (TextView) findViewById(R.id.ensure);
		// 找到重新发送按钮
		tv_time = (TextView) findViewById(R.id.tv_time);
		//找到设置支付密码页面中的标题栏
		paypwd_common_top = (CommonTopView) findViewById(R.id.paypwd_common_top);
		//找到验证码编辑框
		et_vertifycode = (EditText) findViewById(R.id.et_vertifycode);
		// 找到新密码编辑框
		et_paypwd = (EditText) findViewById(R.id.et_paypwd);
		// 找到确认密码编辑框
		et_enpaypwd = (EditText) findViewById(R.id.et_enpaypwd);
	}

	@Override
	public void initData() {
		if (AppContext.userinfo != null) {
			// 设置当前手机号码
			tv_phoneNum.setText(StringUtil.hidePhoneNo(AppContext.userinfo.getPhoneNo()));
		} else {
			tv_phoneNum.setText("未登录");
		}
		//设置支付密码页面中标题栏的标题
		paypwd_common_top.setTitleText("设置支付密码");
		ensure.setText("确定");
		// 给标题栏设置返回监听
		paypwd_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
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
		//确定按钮设置监听器
		ensure.setOnClickListener(this);
		//获取验证码按钮设置监听器
		tv_time.setOnClickListener(this);
	}
	
	/**
	 * The countdown codes are negative, so they cannot clash with the request codes 0 to 3.
	 */
	protected static final int COUNT_TIME = -9;
	protected static final int GET_SMS_INIT = -8;
	private static final int handlesettingpwdsuccess = 0;
	private static final int handlesettingpwdfailed = 1;
	private static final int handlesettingpwdneterror = 2;
	private static final int handlesettingpwd = 3;
	/**
	 * The countdown value shared with the handler. Each COUNT_TIME shows it and then lowers it, so
	 * the label reads 60 down to 1 across the 60 messages, and GET_SMS_INIT restores 60 for the
	 * next request.
	 */
	private int i = 60;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlesettingpwdsuccess:
				ToastTools.showToast(mContext, "获取验证码成功");
				break;
			case handlesettingpwdfailed:
				ToastTools.showToast(mContext, errorinfo);
				break;
			case handlesettingpwdneterror:
				ToastTools.showToast(mContext, "网络错误");
				break;
			case handlesettingpwd:
				ToastTools.showToast(mContext, "支付密码设置成功");
				// Stores the confirmed password, which equals pwd after validation, and writes the
				// user back to the same "yiku"/"userinfo" entry that a login error clears.
				AppContext.userinfo.setPayMentPass(enpwd);
				SPUtils.saveObject(mContext,"yiku", "userinfo",AppContext.userinfo);
				finish();
				break;
			case GET_SMS_INIT:
				tv_time.setText("重新获取");
				i = 60;
				tv_time.setClickable(true);
				tv_time.setBackgroundResource(R.drawable.vertify_code_nomal_bg);
				break;
			case COUNT_TIME:
				// Post-decrement: the current value is shown first, then lowered for the next
				// tick.
				tv_time.setText("重新发送(" + i-- + ")");
				break;
			default:
				break;
			}
		};
	};
}
