/*
 * Runs a phone-and-password login screen. The BaseActivity hooks setContentView, findView,
 * initData and initListener bind the layout, read the saved account and intent extras, and send
 * every click to onClick. A login tap checks the network, empty fields and mobile format, then
 * calls ServerDataManager.loginById. Error callbacks post message codes to the handler, which
 * shows toasts. On status 0 the callback stores the user, logs into chat, opens MainActivity,
 * broadcasts a refresh and finishes. Focusing either input plays a one-time animation that lifts
 * the form by the logo's height.
 */
package com.nordenix.yikuhouse.activity.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.UserInfo;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ScreenUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.FileUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.main.MainActivity;
import com.hyphenate.chatuidemo.db.ChatHelper;
import com.hyphenate.chatuidemo.db.UserInfoCacheSvc;

public class LoginActivity extends BaseActivity {
	private TextView login_ensure;
	private TextView tv_forget;
	private ImageView iv_weixin;
	private String phoneNo;
	private String password;
	private EditText et_phoneNum;
	private TextView tv_register;
	private EditText et_password;
	private Context mContext;
	/**
	 * Holds the server's error text; onResultError sets it before posting handleloginfailed so the
	 * handler can show it.
	 */
	private String error;
	private static final int handleloginfailed = 11;
	private static final int handlemessageloginsuccess = 0;
	private static final int handlenetworkerror = 12;

	private ImageView iv_back;
	private ImageView iv_qq;
	private ImageView iv_weibo;
	/**
	 * Preference store "config"; it keeps only the last account under SaveAccount.
	 */
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor ed;

	private String saveaccound;
	private RelativeLayout rl_login_container;
	private ImageView iv_background_1;
	private ImageView iv_background_2;
	private ImageView iv_phoneNum_delete;
	private ImageView iv_password_delete;
	private ImageView iv_password_show;
	private AnimatorSet animatorSet;
	private int iv_height;
	private ImageView iv_logo;
	private LinearLayout ll_other;
 
	/**
	 * App-wide preferences from AppContext; login writes is_host_mode here.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	private String activityOrigin;

	/**
	 * Counts focus-triggered animation runs; any value above 0 stops startObjectAnimator from
	 * replaying.
	 */
	private int isFirstCount = 0;
	/**
	 * Set once a login returns status 0; after that, onResultFailed no longer posts the
	 * network-error toast.
	 */
	private boolean isSuccess;
	/**
	 * True while no login request is pending; each of the three callbacks resets it to true.
	 */
	private boolean flag = true;
	/**
	 * True means the next tap on the eye icon reveals the password.
	 */
	private boolean showPassword = true;

	/**
	 * Built with the no-argument constructor, so it uses the looper of the thread that creates the
	 * activity; all callback toasts go through it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {				
			switch (msg.what) {
			// Posted on success but handled as a no-op; the success path does its own navigation.
			case handlemessageloginsuccess:				
				break;
			case handleloginfailed:
				ToastTools.showToast(mContext, error);
				break;
			case handlenetworkerror:
				ToastTools.showToast(mContext, "网络请求失败,请检查网络设置");
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_ensure:
			phoneNo = et_phoneNum.getText().toString();
			password = et_password.getText().toString();
			// 检测网络连接
			int networkRlt = NetworkUtil.getNetworkType(mContext);
			if (networkRlt == NetworkUtil.NETWORK_NONE) {
				ToastTools.showToast(mContext, "请检查您的网络连接");
				return;
			}
			if ((phoneNo == null) || phoneNo.equals("")) {
				ToastTools.showToast(mContext, "手机号不能为空");
			} else if ((password == null) || password.equals("")) {
				ToastTools.showToast(mContext, "密码不能为空");
			} else {
				if (!StringUtil.checkMobile(phoneNo)) {
					ToastTools.showToast(mContext, "手机号码不正确");
				} else {
					// While a request is pending, flag is false and further taps do nothing, which
					// prevents duplicate logins.
					if (flag) {
						flag = false;
						ServerDataManager.getInstance(mContext).loginById(phoneNo, password,
								new NetworkManager.NetResultCallBack() {
									@Override
									public void onResultFailed() {
										// 请求失败，检查网络
										flag = true;
										if(!isSuccess){
											handler.sendEmptyMessage(handlenetworkerror);
										}
											
									}

									@Override
									public void onResultError(int errorCode, String errorText) {
										// 请求链接成功，返回失败原因
										flag = true;
										error = errorText;
										handler.sendEmptyMessage(handleloginfailed);

									}

									@Override
									public void onResult(ParserResult result) {
										// 请求链接成功，返回正常的结果
										flag = true;
										if (null != result) {
											// Only status 0 counts as success; a null result or
											// any other status shows nothing and only re-enables
											// the button.
											if (result.getStatus() == 0) {
												isSuccess = true;
												// 登入成功
												UserInfo info = (UserInfo) result;
												AppContext.setUserInfo(info);
												// Marks the session as not in host mode in the
												// app-wide preferences.
												editor.putBoolean("is_host_mode", false);
												editor.commit();
												// Saves the typed number so that the next
												// setContentView can prefill it.
												ed.putString("SaveAccount", phoneNo);
												ed.commit();
												// 登入环信
												ChatHelper.getInstance().LoginChat(info.getZhCode(),true);
												handler.sendEmptyMessage(handlemessageloginsuccess);
												SPUtils.saveObject(mContext, "yiku", "userinfo", info);
												UserInfoCacheSvc.createOrUpdate(info.getZhCode(),info.getUserName(),info.getUserPicUrl());
												// The order is: open MainActivity, broadcast
												// yik_broadcast_refresh with login_success=true for
												// listening screens, then finish so back does not
												// return to login.
												Intent intent_jump = new Intent(mContext, MainActivity.class);
												startActivity(intent_jump);
												Intent login = new Intent();
												login.setAction("yik_broadcast_refresh");
												Bundle bundle = new Bundle();
												bundle.putBoolean("login_success", true);
												login.putExtras(bundle);
												mContext.sendBroadcast(login);
												finish();
											}
										}

									}
								});
					}
				}
			}
			break;
		case R.id.tv_register:
			// Register goes to the SMS login screen with fromPage 0 and forwards activity_origin
			// so that screen keeps the origin; this screen closes.
			Intent intent = new Intent(this, LoginBySmsActivity.class);
			intent.putExtra("fromPage", 0);
			intent.putExtra("activity_origin", activityOrigin);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_back:
			// A "logout" origin means no main screen remains beneath, so one is opened on the
			// "myself" tab before closing.
			if ("logout".equals(activityOrigin)) {
				startNewMainActivity();
			}
			finish();
			break;
		case R.id.iv_weixin:
			// Only the install check is done here; when the package is present, this case does
			// nothing further.
			if(!FileUtil.isAppInstalled(mContext, "com.tencent.mm")){
				ToastTools.showToast(mContext, "请下载安装微信！");
				return;
			}
			
			break;
		case R.id.iv_phoneNum_delete:
			et_phoneNum.setText("");
			break;
		case R.id.iv_password_delete:
			et_password.setText("");
			break;
		case R.id.iv_password_show:
			// When showPassword is true the text becomes plain; otherwise it is masked again.
			if (showPassword) {
				et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			showPassword = !showPassword;
			// Moves the cursor back to the end of the text after the transformation changes.
			et_password.setSelection(et_password.getText().length());
			break;
		case R.id.tv_forget:
			Intent intent_forget = new Intent(this, FindPasswordActivity.class);
			intent_forget.putExtra("activity_origin", activityOrigin);
			startActivity(intent_forget);
			finish();
			break;
		}

	}

	@Override
	public void setContentView() {
		// ADJUST_PAN pans the window when the keyboard opens instead of resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.login_activity_layout);
		ScreenUtil.init(this);
		// mContext is set here and used by every toast, preference call and network callback
		// afterwards.
		mContext = this;
		sp = AppContext.getSharedPreferences();
		sharedPreferences = getSharedPreferences("config", mContext.MODE_PRIVATE);
		ed = sharedPreferences.edit();
		editor = sp.edit();
		// Read here and applied to the phone field in findView, which relies on this running
		// first.
		saveaccound = sharedPreferences.getString("SaveAccount", "");
		// Sends the LOGOUt_SUCCESS action each time the screen is set up.
		Intent intent_logout = new Intent();
		intent_logout.setAction("com.nordenix.yikuhouse.LOGOUt_SUCCESS");
		sendBroadcast(intent_logout);

	}

	@Override
	public void findView() {
		login_ensure = (TextView) findViewById(R.id.login_ensure);
		tv_forget = (TextView) findViewById(R.id.tv_forget);
		iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
		iv_qq = (ImageView) findViewById(R.id.iv_qq);
		iv_weibo = (ImageView) findViewById(R.id.iv_weibo);
		et_phoneNum = (EditText) findViewById(R.id.et_phoneNum);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_register = (TextView) findViewById(R.id.tv_register);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_logo = (ImageView) findViewById(R.id.iv_logo);
		iv_background_1 = (ImageView) findViewById(R.id.iv_login_background_start);
		iv_background_2 = (ImageView) findViewById(R.id.iv_login_background_end);
		rl_login_container = (RelativeLayout) findViewById(R.id.rl_login_container);
		iv_phoneNum_delete = (ImageView) findViewById(R.id.iv_phoneNum_delete);
		iv_password_delete = (ImageView) findViewById(R.id.iv_password_delete);
		iv_password_show = (ImageView) findViewById(R.id.iv_password_show);
		ll_other = (LinearLayout) findViewById(R.id.ll_other);
		if (saveaccound != null || !saveaccound.equals("")) {
			et_phoneNum.setText(saveaccound);
		}

	}

	@Override
	public void initData() {
		// activity_origin decides back-navigation and is forwarded to the register and
		// forgot-password screens.
		String phoneNum = getIntent().getStringExtra("phoneNum");
		activityOrigin = getIntent().getStringExtra("activity_origin");
		// A phoneNum extra, when present, is written into the phone field.
		if (phoneNum != null) {
			et_phoneNum.setText(phoneNum);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this screen; for a "logout" origin a main screen is then
		// started on the "myself" tab.
		if ("logout".equals(activityOrigin)) {
			startNewMainActivity();
		}
	}

	@Override
	public void initListener() {
		login_ensure.setOnClickListener(this);
		tv_forget.setOnClickListener(this);
		iv_qq.setOnClickListener(this);
		iv_weibo.setOnClickListener(this);
		iv_weixin.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		iv_phoneNum_delete.setOnClickListener(this);
		iv_password_delete.setOnClickListener(this);
		iv_password_show.setOnClickListener(this);
		// The listener fires both on gaining and on losing focus, but startObjectAnimator acts
		// only on the first call.
		et_phoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				startObjectAnimator();

			}
		});
		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				startObjectAnimator();
			}
		});

	}

	/**
	 * 登进主页 停留在我的怡库页面
	 */
	private void startNewMainActivity() {
		// The intent is built with the application context from AppContext; click_origin "myself"
		// selects the tab.
		AppContext context = AppContext.getInstance();
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("click_origin", "myself");
		startActivity(intent);
	}

	public void startObjectAnimator() {
		if (isFirstCount == 0) {
			isFirstCount++;
			// The height is measured at first focus, after layout has run. For example, a 200 px
			// logo moves the container, button and ll_other to translationY -200.
			iv_height = iv_logo.getMeasuredHeight();
			animatorSet = new AnimatorSet();
			ObjectAnimator animator = ObjectAnimator.ofFloat(rl_login_container, "translationY", 0.0f, -iv_height);
			ObjectAnimator animator3 = ObjectAnimator.ofFloat(login_ensure, "translationY", 0.0f, -iv_height);
			ObjectAnimator animator4 = ObjectAnimator.ofFloat(ll_other, "translationY", 0.0f, -iv_height);
			// The logo and first background fade out while the second background fades in; all six
			// animators start together and run for 400 ms.
			ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_logo, "alpha", 1.0f, 0.0f);
			ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_background_1, "alpha", 1.0f, 0.0f);
			ObjectAnimator animator5 = ObjectAnimator.ofFloat(iv_background_2, "alpha", 0.0f, 1.0f);
			animatorSet.play(animator1).with(animator).with(animator2).with(animator3).with(animator4).with(animator5);
			animatorSet.setDuration(400);
			animatorSet.start();
		}
	}

}
