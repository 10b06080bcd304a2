/*
 * Edits either the signed-in user's nickname or email, depending on how the page was opened. Save
 * sends a changeUserinfo request that puts the trimmed input into one field and copies every other
 * field from AppContext.userinfo. The network callbacks only post message codes. mhandler then
 * does the UI work: on success it sets the activity result, saves the user object and closes the
 * page; on error code 1 it asks the user to log in again.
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
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.HttpJavaApi;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.hyphenate.chat.EMClient;

import rx.Subscriber;

/**
 * 修改用户昵称界面
 */
public class ModifyUserInfoTextActivity extends BaseActivity {
	/**
	 * The page runs in two modes, chosen by the "fromPage" extra: TYPE_MODIFY_USERNAME edits the
	 * nickname and TYPE_MODIFY_EMAIL edits the email. Any other value makes the save button do
	 * nothing.
	 */
	private CommonTopView modifyuserinfo_top;
	private TextView tv_typename,tv_save;
	private EditText et_content;
	private Context mContext;
	private String name;
	/**
	 * This default applies only until initData reads the "fromPage" extra.
	 */
	private int type = Constant.TYPE_MODIFY_USERNAME;
	/**
	 * Message codes posted by the network callbacks and dispatched in mhandler. The four values
	 * must stay distinct.
	 */
	private static final int handleChangeSuccess = 0;
	private static final int handleChangefailed = 1;
	private static final int handleChangeneterror = 2;
	private static final int handleloginfail = 3;//登陆失败
	/**
	 * Set by the error callback just before it posts handleChangefailed, so the handler can show
	 * the server's text.
	 */
	private String errorinfo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_save:
			// Stored in a field because the success branch of mhandler sends it back as the new
			// value. For example, "  Tom " becomes "Tom".
			name = et_content.getText().toString().trim();
			if (!StringUtil.isEmpty(name)) {
				if (type == Constant.TYPE_MODIFY_USERNAME) {
					// Nickname mode puts name in the username position and passes the current
					// email, elegant name, sex and birthday unchanged, so only the nickname
					// differs.
					ServerDataManager.getInstance(mContext).changeUserinfo(
							AppContext.userinfo.getPhoneNo(),
							AppContext.userinfo.getToken(), name,
							AppContext.userinfo.getUserEmail(),
							AppContext.userinfo.getMyElegantName(),
							AppContext.userinfo.getSex(),
							AppContext.userinfo.getBirthDay(),
							new NetworkManager.NetResultCallBack() {

								@Override
								public void onResultFailed() {
									mhandler.sendEmptyMessage(handleChangeneterror);
								}

								@Override
								public void onResultError(int errorCode,
										String errorText) {
									// Error code 1 means the session was taken over. The persisted
									// and in-memory user are cleared before the re-login dialog is
									// requested.
									if(errorCode==1){
										try {
											SPUtils.saveObject(mContext, "yiku",
								    				"userinfo", null);
								    			} catch (Exception e) {
								    				e.printStackTrace();
								    			}
								    			AppContext.userinfo = null;
								    			mhandler.sendEmptyMessage(handleloginfail);
									}else{
										errorinfo = errorText;
										mhandler.sendEmptyMessage(handleChangefailed);
									}
									
								}

								@Override
								public void onResult(ParserResult result) {
									// A null result or a non-zero errorcode posts no message, so
									// the page stays open with no feedback.
									if (result != null
											&& result.getErrorcode() == 0) {
										mhandler.sendEmptyMessage(handleChangeSuccess);
									}
								}

							});
				} else if (type == Constant.TYPE_MODIFY_EMAIL) {
					// Email mode makes the same call, but name goes into the email position and
					// the current username is kept.
					ServerDataManager.getInstance(mContext).changeUserinfo(
							AppContext.userinfo.getPhoneNo(),
							AppContext.userinfo.getToken(),
							AppContext.userinfo.getUserName(), name,
							AppContext.userinfo.getMyElegantName(),
							AppContext.userinfo.getSex(),
							AppContext.userinfo.getBirthDay(),
							new NetworkManager.NetResultCallBack() {

								@Override
								public void onResultFailed() {
									mhandler.sendEmptyMessage(handleChangeneterror);
								}

								@Override
								public void onResultError(int errorCode,
										String errorText) {
									if(errorCode==1){
										try {
											SPUtils.saveObject(mContext, "yiku",
								    				"userinfo", null);
								    			} catch (Exception e) {
								    				e.printStackTrace();
								    			}
								    			AppContext.userinfo = null;
								    			mhandler.sendEmptyMessage(handleloginfail);
									}else{
										errorinfo = errorText;
										mhandler.sendEmptyMessage(handleChangefailed);
									}
									
								}

								@Override
								public void onResult(ParserResult result) {
									if (result != null
											&& result.getErrorcode() == 0) {
										mhandler.sendEmptyMessage(handleChangeSuccess);
									}
								}

							});
				}
			} else {
				// The input was empty after trimming. A mode-specific toast is shown; any other
				// type shows nothing.
				if (type == Constant.TYPE_MODIFY_USERNAME) {
					ToastTools.showToast(mContext, "名字不能为空");
				} else if (type == Constant.TYPE_MODIFY_EMAIL) {
					ToastTools.showToast(mContext, "邮箱不能为空");
				}
			}
			break;
		}

	}

	/**
	 * The activity is created on the main thread, so this Handler runs there. Toasts, dialogs and
	 * finish() triggered by the network callbacks all run here.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case handleChangeSuccess:
				Intent intent = new Intent();
				// The caller reads the new text from "changeValue". The result code tells it which
				// field changed: 1000 for the nickname, 2000 for the email.
				intent.putExtra("changeValue", name);
				if (type == Constant.TYPE_MODIFY_USERNAME) {
					setResult(1000, intent);
					ToastTools.showToast(mContext, "修改用户名成功");
					// The new nickname is also sent to the Hyphenate chat client for the current
					// user.
					EMClient.getInstance().updateCurrentUserNick(name);
				} else if (type == Constant.TYPE_MODIFY_EMAIL) {
					AppContext.userinfo.setUserEmail(name);
					setResult(2000, intent);
					ToastTools.showToast(mContext, "修改邮箱成功");
				}
				// 保存用户对象
				SPUtils.saveObject(mContext, "yiku", "userinfo",
						AppContext.userinfo);
				TDevice.hideSoftKeyboard(et_content);
				finish();
				// After the page finishes, a nickname change also calls updateIndex for the
				// current user with "1" and "landlord". The subscriber ignores every outcome.
				if(type == Constant.TYPE_MODIFY_USERNAME){
					HttpJavaApi.getInstance().updateIndex(AppContext.getUserInfo().getUserID(), "1",  "landlord", new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onNext(String o) {

                        }
                    });
				}
				break;
			case handleChangefailed:
				ToastTools.showToast(mContext, errorinfo);
				break;
			case handleChangeneterror:
				ToastTools.showToast(mContext, "网络连接出错");
				break;
			case handleloginfail:
				// The dialog's single button opens LoginActivity and closes this page.
				AppDialog.showSingleNormalDialog(mContext, "提示", "检测到您的账号在别处登陆，请重新登陆",
						"重新登陆", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 点击退出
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
		};
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.modify_user_text_layout);
		mContext = this;
	}

	@Override
	public void findView() {
		modifyuserinfo_top = (CommonTopView) findViewById(R.id.modifyuserinfo_top);
		tv_typename = (TextView) findViewById(R.id.tv_typename);
		tv_save = (TextView) findViewById(R.id.tv_save);
		et_content = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void initData() {
		// The "fromPage" extra selects the mode. A missing extra falls back to nickname editing.
		type = getIntent().getIntExtra("fromPage", Constant.TYPE_MODIFY_USERNAME);

		if (type == Constant.TYPE_MODIFY_USERNAME) {
			modifyuserinfo_top.setTitleText("修改昵称");
			tv_typename.setText("昵称:");
			// Only nickname mode pre-fills the field, with the cursor at the end. For the name
			// "Tom" the selection is 3. The email field starts empty.
			et_content.setText(AppContext.getUserInfo().getUserName());
			et_content.setSelection(AppContext.getUserInfo().getUserName().length());
		} else if (type == Constant.TYPE_MODIFY_EMAIL) {
			modifyuserinfo_top.setTitleText("邮箱");
			tv_typename.setText("邮箱:");
		}
		modifyuserinfo_top.setIClickListener(new CommonTopView.IOnclickListener() {
			@Override
			public void onNextClick() {
			}

			@Override
			public void onBackClick() {
				// Back closes the page without calling setResult, so the caller receives no
				// changeValue.
				finish();
			}
		});
	}

	@Override
	public void initListener() {
		tv_save.setOnClickListener(this);
	}

}
