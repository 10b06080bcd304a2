/*
 * Two-step password reset. Step one takes a phone number; after it is validated, tapping
 * ll_release_house opens GraphicVerificationDialog with that number. getSmsSuccess switches the
 * layout to step two (code and new password) and starts a 60-second countdown thread that posts
 * COUNT_TIME once a second and GET_SMS_INIT at the end, letting handler drive the resend label
 * tv_time. NewWatch shows the green finish button only when the password has at least six
 * characters and a code was entered. Finish sends phone, code and password through findPwd;
 * callbacks post codes to handler, which toasts and, on success, saves the phone under
 * "login_phone_num" before closing.
 */
package com.nordenix.yikuhouse.activity.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.activity.MyTextWatcher;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.view.GraphicVerificationDialog;

import java.util.Timer;
import java.util.TimerTask;

public class FindPasswordActivity extends BaseActivity {
	
	private TextView common_top_back;
	private RelativeLayout ll_register;
	private EditText et_phone;
	private TextView tv_yiku_agreement;
	private	LinearLayout ll_release_house;
	private Context mContext;
	private LinearLayout ll_set_password;
	private TextView tv_phonenum;
	private EditText et_phoneNum;
	private TextView tv_time;
	private TextView tv_finish_gray;
	private TextView tv_finish_green;
	private EditText et_password;
	private ImageView iv_password_show;
	/**
	 * true means the next tap on the eye icon reveals the password.
	 */
	private boolean showPassword = true;
	private RelativeLayout rl_title_bar;
	private TextView tv_register;
	/**
	 * Set only by the step-one button; the resend dialog and findPwd both reuse it.
	 */
	private String phone;
	/**
	 * Countdown value shown on tv_time, separate from the loop counter in the timer thread;
	 * decremented per COUNT_TIME and reset to 60 by GET_SMS_INIT.
	 */
	private int i =60;
	private ImageView iv_dele_number;
	private ImageView iv_dele_password;
	private String vcore;
	private String password;
	/**
	 * Written on the network callback, then shown by handler.
	 */
	private String errorinfo;
	
	/**
	 * Message codes for handler; they must stay distinct.
	 */
	private static final int handlemessageneterror = 0;
	private static final int handlemessagefailed = 1;
	private static final int handlemessagechangesuccess = 2;
	private static final int COUNT_TIME = 4;
	private static final int GET_SMS_INIT = 5;

	public void getSmsFailed(String msg) {
		
		ToastTools.showToast(mContext, msg);
		
	}

	public void getSmsSuccess() {

		ToastTools.showToast(mContext, "验证码发送成功");
		ll_register.setVisibility(View.GONE);
		tv_yiku_agreement.setVisibility(View.GONE);
		ll_release_house.setVisibility(View.GONE);
		ll_set_password.setVisibility(View.VISIBLE);
		// The resend label stays unclickable while counting down; GET_SMS_INIT enables it again.
		tv_time.setClickable(false);
		tv_phonenum.setText("+86  " + phone);
		tv_register.setText("设置密码");
		new Thread( new Runnable() {
		    	
				@Override
				public void run() {
					// Sixty messages one second apart, so the label runs "(60s)" down to "(1s)"
					// before GET_SMS_INIT resets it.
					for (int i = 60; i > 0; i--) {
						handler.sendEmptyMessage(COUNT_TIME);
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {

							e.printStackTrace();
						}
					}
					handler.sendEmptyMessage(GET_SMS_INIT);
				}
			    }).start();
	}
	

	@Override
	public void setContentView() {
		mContext = this;
		setContentView(R.layout.find_pwd_activity_layout);
		// Pans the window when the keyboard opens so the focused field stays visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//键盘弹出时平移窗口
	}


	@Override
	public void findView() {

		iv_dele_password = (ImageView)findViewById(R.id.iv_dele_password);
		rl_title_bar = (RelativeLayout)findViewById(R.id.rl_title_bar);
		tv_register = (TextView)findViewById(R.id.tv_register);
		common_top_back = (TextView)findViewById(R.id.common_top_back);
		ll_register = (RelativeLayout)findViewById(R.id.ll_register);
		et_phone = (EditText)findViewById(R.id.et_phone);
		tv_yiku_agreement = (TextView)findViewById(R.id.tv_yiku_agreement);
		ll_release_house = (LinearLayout)findViewById(R.id.ll_release_house);
		ll_set_password = (LinearLayout)findViewById(R.id.ll_set_password);
		tv_phonenum = (TextView)findViewById(R.id.tv_phone_num);
		et_phoneNum = (EditText)findViewById(R.id.et_phoneNum);
		tv_time = (TextView)findViewById(R.id.tv_time);
		et_password = (EditText)findViewById(R.id.et_password);
		iv_password_show = (ImageView)findViewById(R.id.iv_password_show);
		tv_finish_gray = (TextView)findViewById(R.id.tv_finish_gray);
		tv_finish_green = (TextView)findViewById(R.id.tv_finish_green);
		iv_dele_number = (ImageView)findViewById(R.id.iv_dele_number);
		
		//自动弹出输入法

		final Timer timer = new Timer(); 
		// Opens the keyboard on the phone field after 500 ms, then cancels the timer so it runs
		// only once.
		timer.schedule(new TimerTask() {

		   @Override
		   public void run() { 
		      InputMethodManager inputManager = (InputMethodManager)
		                     et_phone.getContext().getSystemService(Context.
		                     INPUT_METHOD_SERVICE); 
		      inputManager.showSoftInput(et_phone,0);    
		      timer.cancel();
		    }

		 }, 500);
		
	}

	
	@Override
	public void initData() {

		rl_title_bar.setBackgroundColor(getResources().getColor(R.color.color_theme));
		tv_register.setBackgroundColor(getResources().getColor(R.color.color_theme));
		tv_time.setBackgroundColor(getResources().getColor(R.color.color_theme));

		tv_yiku_agreement.setText("请输入需要找回密码的手机号");
		tv_register.setText("找回密码");
		
	}

	@Override
	public void initListener() {

		tv_finish_green.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		iv_password_show.setOnClickListener(this);
		ll_release_house.setOnClickListener(this);
		common_top_back.setOnClickListener(this);
		iv_dele_number.setOnClickListener(this);
		iv_dele_password.setOnClickListener(this);
		et_password.addTextChangedListener(new NewWatch());//密码
		et_phoneNum.addTextChangedListener(new NewWatch());//验证码
	}
	
	/**
	 * Attached to both the password and code fields; each change re-evaluates both fields,
	 * whichever one changed.
	 */
	public class NewWatch extends MyTextWatcher{

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			boolean passwordLongEnough = false;
			boolean codeEntered = false;
			
			// Longer than 5 means at least six characters.
			if (et_password.getText().length()>5) {
				passwordLongEnough = true;
			}else {
				passwordLongEnough = false;
			}
			
			if (et_phoneNum.getText().length()>0) {
				codeEntered = true;
			}else {
				codeEntered = false;
			}
			
			
			// The finish button is enabled only when both conditions hold; otherwise the grey
			// placeholder is shown instead.
			if (passwordLongEnough&codeEntered) {
				tv_finish_gray.setVisibility(View.GONE);
				tv_finish_green.setVisibility(View.VISIBLE);
				tv_finish_green.setBackgroundColor(getResources().getColor(R.color.color_theme));
			}else {
				tv_finish_gray.setVisibility(View.VISIBLE);
				tv_finish_green.setVisibility(View.GONE);
				tv_finish_gray.setBackgroundColor(getResources().getColor(R.color.color_CBCBCB));
			}
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
		
	}
	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.tv_time:
			// Resend reuses the phone number captured in step one.
			GraphicVerificationDialog verificationDialog = new GraphicVerificationDialog(FindPasswordActivity.this, phone, "from_forget_password");
			verificationDialog.showGraphicVerificationDialog();
			
			break;
		case R.id.common_top_back:
			finish();
			break;
		case R.id.ll_release_house://获取验证码
			phone = et_phone.getText().toString().trim();
			// Empty input only toasts; a malformed number toasts and clears the field.
			if (phone==null || StringUtil.isEmpty(phone)) {
				ToastTools.showToast(mContext, "请输入手机号码");
			}else {
				if (!StringUtil.checkMobile(phone)) {
					ToastTools.showToast(mContext, "请输入正确的手机号码");
					et_phone.setText("");
				}else {
					GraphicVerificationDialog verificationDialog1 = new GraphicVerificationDialog(FindPasswordActivity.this, phone, "from_forget_password");
					verificationDialog1.showGraphicVerificationDialog();
				}
			}
			
			break;
		case R.id.iv_dele_number://删除
			et_phone.setText("");
			break;
		case R.id.iv_password_show://密码可见
			// Switches between plain and masked display, then flips the flag for the next tap.
			if (showPassword) {
				et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			showPassword = !showPassword;
			// Keeps the caret at the end of the password after the switch.
			et_password.setSelection(et_password.getText().length());
			break;
		case R.id.iv_dele_password://删除
			et_password.setText("");
			break;
		case R.id.tv_finish_green://完成
			// Both values are trimmed before sending.
			password = et_password.getText().toString().trim();
			vcore = et_phoneNum.getText().toString().trim();
		
			if (NetworkUtil.getNetworkType(mContext)==NetworkUtil.NETWORK_NONE) {
				ToastTools.showToast(mContext, "请检查网络连接");
				return;
			}
			// Reachable only when NewWatch has shown this button, so the code is non-empty and the
			// password long enough.
			ServerDataManager.getInstance(mContext).findPwd(phone, vcore, password, new NetworkManager.NetResultCallBack() {
				
				@Override
				public void onResultFailed() {
					handler.sendEmptyMessage(handlemessageneterror);
				}
				
				@Override
				public void onResultError(int errorCode, String errorText) {
					errorinfo = errorText;
					handler.sendEmptyMessage(handlemessagefailed);
			
				}
				
				@Override
				public void onResult(ParserResult result) {
					
					// Success needs only error code 0; any other result posts nothing.
					if (result!= null  && result.getErrorcode() == 0) {
						handler.sendEmptyMessage(handlemessagechangesuccess);
					}
				
				}
			});

			
			break;
		}
	}



	
	private Handler handler = new Handler() { 
		public void handleMessage(android.os.Message msg) { 
			switch (msg.what) {
			
			case handlemessageneterror:
				ToastTools.showToast(mContext, "请检查网络连接");
				break;
			case handlemessagefailed:
				ToastTools.showToast(mContext, errorinfo);
				break;
			case handlemessagechangesuccess:
				ToastTools.showToast(mContext, "修改密码成功,请重新登录");
				// The phone number is saved for later use before the screen closes.
				BaseApplication.set("login_phone_num", phone);
				finish();
				break;
			case COUNT_TIME:
				// Post-decrement shows the current value first, so the first tick reads "(60s)".
				tv_time.setText("("+(i--)+"s)");
				
				break;
			case GET_SMS_INIT:
				tv_time.setText("重新获取");
				// Reset so the next countdown starts again from 60.
				i = 60;
				tv_time.setClickable(true);
				break;
			}
		}
	};

}
