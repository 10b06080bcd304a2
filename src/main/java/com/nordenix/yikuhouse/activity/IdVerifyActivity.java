/*
 * Collects a name, mobile number and 18-character ID number, checks them locally, and submits them
 * for the logged-in user through ServerDataManager.applyVerify. onClick runs the checks and calls
 * commitVerify. The request callback does no UI work itself: it stores any error text, turns each
 * outcome into a message code and posts it to mHandler. handleMessage then acts on the code. On
 * success it saves the updated user and broadcasts the result. On error code 1, after the callback
 * has cleared the stored user, it asks the user to log in again.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.login.LoginActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * 实名认证Activity
 */
public class IdVerifyActivity extends BaseActivity {

	private CommonTopView verify_common_top;
	private EditText et_verify_name;
	private EditText et_verify_number;
	private EditText et_verify_idcard;
	private TextView verify_commit;
	/**
	 * Assigned in setContentView, then used for every toast, network check and request in this
	 * screen.
	 */
	private Context mContext;
	private String name;
	private String phoneNum;
	private String idNum;
	/**
	 * Message codes sent by the request callback and switched on in mHandler.handleMessage.
	 */
	private static final int handlemessageverifysuccess = 0;
	private static final int handlemessageverifyfailed = 1;
	private static final int handlerloginfail = 2;
	/**
	 * Set by the error callback just before the failure message is posted, so the handler shows
	 * the server's text.
	 */
	private String errmsg = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verify_commit:
			// All three fields are read on every press, so edits made after initData's prefill are
			// what gets submitted.
			name = et_verify_name.getText().toString();
			phoneNum = et_verify_number.getText().toString();
			idNum = et_verify_idcard.getText().toString();

			// Checks run in order, and the first that fails shows its toast and leaves the switch
			// without sending anything.
			if (StringUtil.isEmpty(name)) {
				ToastTools.showToast(mContext, "请输入姓名");
				break;
			}

			if (StringUtil.isEmpty(phoneNum) || !StringUtil.checkMobile(phoneNum)) {
				ToastTools.showToast(mContext, "请输入正确的电话号码");
				break;
			}

			if (StringUtil.isEmpty(idNum)) {
				ToastTools.showToast(mContext, "请输入身份证号码");
				break;
			}

			// Because || short-circuits, a 15-character number fails on length alone and
			// StringUtil.vId is never called; only 18-character input reaches vId.
			if (!(idNum.length() == 18) || !StringUtil.vId(idNum)) {
				ToastTools.showToast(mContext, "身份证号码不正确");
				break;
			}

			// With no logged-in user the press does nothing: no toast and no request.
			if (AppContext.userinfo != null) {
				commitVerify(AppContext.userinfo.getUserID(), name, phoneNum, idNum,
						AppContext.userinfo.getToken());
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_id_verify_layout);
		mContext = this;
	}

	@Override
	public void findView() {
		verify_common_top = (CommonTopView) findViewById(R.id.verify_common_top);
		et_verify_name = (EditText) findViewById(R.id.et_verify_name);
		et_verify_number = (EditText) findViewById(R.id.et_verify_number);
		et_verify_idcard = (EditText) findViewById(R.id.et_verify_idcard);
		verify_commit = (TextView) findViewById(R.id.verify_commit);
	}

	@Override
	public void initData() {
		verify_common_top.setTitleText("验证");
		verify_common_top.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {

			}

			@Override
			public void onBackClick() {
				finish();
			}
		});

		// Only name and phone are prefilled from the stored user; the ID number always starts
		// empty.
		if (AppContext.userinfo != null) {
			et_verify_name.setText(AppContext.userinfo.getUserName());
			et_verify_number.setText(AppContext.userinfo.getPhoneNo());
		}
	}

	@Override
	public void initListener() {
		verify_commit.setOnClickListener(this);
	}

	/**
	 * 提交实名认证
	 */
	private void commitVerify(String UserID, String Name, String PhoneNo,
			String IDNumber, String UserToken) {
		// Without a network the user sees a toast and no request is made; the button stays usable,
		// so pressing it again retries.
		if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
			ToastTools.showToast(mContext, "请检查网络连接");
			return;
		} else {
			ServerDataManager.getInstance(mContext).applyVerify(UserID, Name,
					PhoneNo, IDNumber, UserToken,
					new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed() {
						}

						@Override
						public void onResultError(int errorCode,
								String errorText) {

							// Code 1 clears the saved user under "yiku"/"userinfo" and the
							// in-memory copy before the dialog appears; the try/catch lets a save
							// failure still reach the in-memory reset.
							if (errorCode == 1) {
								try {
									SPUtils.saveObject(mContext,
											"yiku",
											"userinfo", null);
								} catch (Exception e) {
									e.printStackTrace();
								}

								AppContext.userinfo = null;
								mHandler.sendEmptyMessage(handlerloginfail);
							} else {
								errmsg = errorText;
								mHandler.sendEmptyMessage(handlemessageverifyfailed);
							}

						}

						@Override
						public void onResult(ParserResult result) {
							// Only status 0 counts as success; a null result or any other status
							// posts nothing.
							if (result != null && result.getStatus() == 0) {
								mHandler.sendEmptyMessage(handlemessageverifysuccess);
							}

						}
					});

		}

	}

	/**
	 * Built while the activity is constructed, so the no-argument Handler is bound to that
	 * thread's Looper, and handleMessage runs there, where views and finish() can be touched.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case handlemessageverifysuccess:
				// Marks the in-memory user with authenticate "2" and saves it under the same key
				// cleared on error 1. The broadcast then lets any registered receiver react before
				// this screen closes.
				AppContext.userinfo.setAuthenticate("2");
				SPUtils.saveObject(mContext, "yiku",
						"userinfo", AppContext.userinfo);
				Intent intent_verify = new Intent();
				intent_verify.setAction("com.nordenix.yikuhouse.VERIFY_ID_SUCCESS");
				sendBroadcast(intent_verify);
				finish();
				break;
			case handlemessageverifyfailed:
				// For example, a server text "X" is shown as "X,请重新验证!".
				ToastTools.showToast(mContext, errmsg + ",请重新验证!");
				break;
			case handlerloginfail:
				// The dialog's single button opens LoginActivity and closes this screen.
				AppDialog.showSingleNormalDialog(mContext, "提示",
						"检测到您的账户在其他设备登陆，请重新登陆", "重新登陆",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext,
										LoginActivity.class);
								startActivity(intent);
								finish();
							}
						});
				break;

			default:
				break;
			}

		}
	};

}
