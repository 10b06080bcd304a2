/*
 * Lets a logged-in user change the login password. onClick reads the three fields and validates
 * them in a fixed order. Only when every check passes does it send the stored phone number, the
 * new and old passwords and the user's token to the server. The server callbacks never touch
 * views; they post a message code to handler, which shows a toast or, on success, clears the saved
 * user and returns to the login screen. setContentView sets mContext, findView binds the views and
 * initData reads phoneno, and onClick relies on all three having run.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.activity.login.LoginActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.CacheActivity;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

public class ChangePwdActivity extends BaseActivity {
	/**
	 * Message codes that the request callbacks post to handler; each matches one case in
	 * handleMessage.
	 */
	private static final int handlemessagechangepwdsuccess = 0;
	private static final int handlemessagechangepwdfailed = 1;
	private static final int handlemessageneterror = 2;

	private CommonTopView changepwd_common_top;
	private Context mContext;
	private TextView login_ensure;
	/**
	 * Set once in initData from the logged-in user and sent with every change request.
	 */
	private String phoneno;
	private String oldpassword;
	private String newpassword;
	private String ensurepassword;

	private EditText et_oldpassword;
	private EditText et_newpassword;
	private EditText et_ensurepassword;
	/**
	 * Server error text, written by onResultError just before it posts the failed code; an empty
	 * message carries no payload, so the handler reads it from here.
	 */
	private String error;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_ensure:
			// Each value is trimmed, so input made only of spaces counts as empty and fails the
			// checks below.
			oldpassword = et_oldpassword.getText().toString().trim();
			newpassword = et_newpassword.getText().toString().trim();
			ensurepassword = et_ensurepassword.getText().toString().trim();

			// The network check comes first, so while offline none of the fields are validated.
			if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {

				ToastTools.showToast(mContext, "请连接您的网络");
			} else {
				// Checks stop at the first failure and show one toast each: old present, new
				// present, new at least 6 characters after trimming, confirmation present,
				// confirmation equal to new, new different from old. For example, a new password
				// of 5 characters fails at the length check even if the confirmation matches.
				if (oldpassword != null && !oldpassword.equals("")) {
					if (newpassword != null && !newpassword.equals("")) {
						if (newpassword.length() >= 6) {
							if (ensurepassword != null && !ensurepassword.equals("")) {
								if (newpassword.equals(ensurepassword)) {
									if (!newpassword.equals(oldpassword)) {
										// 修改密码 向服务器发请求
										ServerDataManager.getInstance(mContext).changePassword(phoneno, newpassword,
												oldpassword, AppContext.userinfo.getToken(),
												new NetworkManager.NetResultCallBack() {

													@Override
													public void onResultFailed() {
														// The request got no server answer, which the
														// handler reports as a timeout.
														handler.sendEmptyMessage(handlemessageneterror);
													}

													@Override
													public void onResultError(int errorCode, String errorText) {
														// Stored before posting so that the handler shows
														// this request's text.
														error = errorText;
														handler.sendEmptyMessage(handlemessagechangepwdfailed);
													}

													@Override
													public void onResult(ParserResult result) {
														// Only a non-null result with status 0 posts the
														// success code; other statuses post nothing.
														if (result != null)
															if (result.getStatus() == 0)
																// 修改成功 没有数据返回
																handler.sendEmptyMessage(
																		handlemessagechangepwdsuccess);
													}
												});

									} else {
										ToastTools.showToast(mContext, "新密码不能和旧密码相同");
									}

								} else {
									ToastTools.showToast(mContext, "两次密码输入不一致");
								}

							} else {
								ToastTools.showToast(mContext, "请确认您的密码");
							}

						} else {
							ToastTools.showToast(mContext, "密码长度最少6位");
						}

					} else {
						ToastTools.showToast(mContext, "请输入您的新密码");
					}

				} else {
					ToastTools.showToast(mContext, "请输入您的原始密码");
				}

			}
			break;
		}
	}

	/**
	 * Created on the activity's thread, so handleMessage runs there and can show toasts and start
	 * activities whatever thread the callbacks use.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlemessagechangepwdsuccess:
				// On success it starts login with activity_origin set to "logout" and clears both
				// the stored user and the in-memory user. It then has CacheActivity finish the
				// other activities and finishes this one.
				ToastTools.showToast(mContext, "密码修改成功,请重新登陆");
				Intent intent_login = new Intent(mContext, LoginActivity.class);
				intent_login.putExtra("activity_origin", "logout");
				startActivity(intent_login);
				try {
					// Saving null under the yiku/userinfo key overwrites the stored user; an
					// exception is only printed, so the in-memory reset and navigation still
					// happen.
					SPUtils.saveObject(mContext, "yiku","userinfo", null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				AppContext.userinfo = null;
				CacheActivity.getInstence().finishOtherActivity(ChangePwdActivity.class);
				finish();
				break;

			case handlemessagechangepwdfailed:
				ToastTools.showToast(mContext, error);
				break;

			case handlemessageneterror:
				ToastTools.showToast(mContext, "网络请求超时，请检查网络");
				break;

			}
		}
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.changepwd_activity_order);
		// Every toast and the network check use mContext, so this must run before initData or
		// onClick.
		mContext = this;

	}

	@Override
	public void findView() {
		changepwd_common_top = (CommonTopView) findViewById(R.id.changepwd_common_top);
		login_ensure = (TextView) findViewById(R.id.login_ensure);
		et_oldpassword = (EditText) findViewById(R.id.et_oldpassword);
		et_newpassword = (EditText) findViewById(R.id.et_newpassword);
		et_ensurepassword = (EditText) findViewById(R.id.et_ensurepassword);

	}

	@Override
	public void initData() {
		// Requires AppContext.userinfo to be non-null when the screen opens.
		phoneno = AppContext.userinfo.getPhoneNo();
		changepwd_common_top.setTitleText("修改登录密码");
		login_ensure.setText("确定");
		changepwd_common_top.setIClickListener(new CommonTopView.IOnclickListener() {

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
		// Only the confirm button goes through onClick; the back arrow is handled by the top bar
		// listener set in initData.
		login_ensure.setOnClickListener(this);

	}

}
