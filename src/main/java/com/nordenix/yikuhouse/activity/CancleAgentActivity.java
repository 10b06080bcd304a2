/*
 * Form for cancelling an agent application. The submit tap checks that a reason was typed and that
 * a user is logged in; then, if a network is present, it sends ProxyID, user id, reason and token
 * through ServerDataManager.cancleAgent. The callback methods do no UI work themselves: they set
 * errmsg where needed and post one of three message codes to handler, which shows toasts, finishes
 * the screen or prompts a new login.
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
 *	取消代理申请
 */
public class CancleAgentActivity extends BaseActivity {

	private CommonTopView cancle_agent_common_top;
	private TextView tv_submit;
	private Context mContext;
	private EditText et_content;			//取消理由
	private String content = "";
	/**
	 * Filled in initData from the intent extra "ProxyID"; it becomes null when the starting intent
	 * has no such extra.
	 */
	private String ProxyID = "";
	/**
	 * Message codes passed from the network callback to handler.
	 */
	private static final int handlemessagesubmitsuccess = 0;
	private static final int handlemessagesubmitfailed = 1;
	private static final int handlemessaloginfailed = 2; 	// token失效 重新登录
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_no_flash_submit:
			content = et_content.getText().toString();
			// An empty reason only shows a toast and sends nothing.
			if (StringUtil.isEmpty(content)) {
				ToastTools.showToast(mContext, "请填写取消原因");
			} else {
				// With no logged-in user, the tap does nothing.
				if (AppContext.userinfo != null) {
					submitCancleAgent(ProxyID, AppContext.userinfo.getUserID(), content, AppContext.userinfo.getToken());
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_cancle_agent_layout);
		mContext = this;
	}

	@Override
	public void findView() {
		cancle_agent_common_top = (CommonTopView) findViewById(R.id.cancle_agent_common_top);
		tv_submit = (TextView) findViewById(R.id.tv_no_flash_submit);
		et_content = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void initData() {
		cancle_agent_common_top.setTitleText("取消代理");
		cancle_agent_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
			
			@Override
			public void onNextClick() {
				
			}
			
			@Override
			public void onBackClick() {
				finish();
			}
		});
		ProxyID = getIntent().getStringExtra("ProxyID");
	}

	@Override
	public void initListener() {
		tv_submit.setOnClickListener(this);
	}

	/*
	 * 取消代理申请
	 */
	private void submitCancleAgent(String ProxyID,String UserID,String Reason,String UserToken) {
		// Without a network, the request is not sent and only a toast is shown.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).cancleAgent(ProxyID, UserID, Reason, UserToken, new NetworkManager.NetResultCallBack() {
				
				@Override
				public void onResultFailed() {
					// errmsg is set before the message is posted, so handler reads the matching
					// text.
					errmsg = "请检查网络连接";
					handler.sendEmptyMessage(handlemessagesubmitfailed);
					
				}
				
				@Override
				public void onResultError(int errorCode, String errorText) {
					// Error code 1 is handled as an expired token: both the saved and the
					// in-memory user info are cleared before the re-login dialog is requested.
					if (errorCode == 1) {
						try {
							// 清除保存的用户信息
							SPUtils.saveObject(mContext, "yiku", "userinfo", null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						AppContext.userinfo = null;
						handler.sendEmptyMessage(handlemessaloginfailed);
					} else {
						errmsg = errorText;
						handler.sendEmptyMessage(handlemessagesubmitfailed);
					}
				}
				
				@Override
				public void onResult(ParserResult result) {
					// Only status 0 leads to a response; a null result or any other status posts
					// no message.
					if (result != null) {
						if (result.getStatus() == 0) {
							handler.sendEmptyMessage(handlemessagesubmitsuccess);
						} 
					}
				}
			});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}
	private String errmsg = "";
	/**
	 * Created during construction on the main thread, so handleMessage runs there and can touch
	 * views whatever thread the callback used.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlemessagesubmitsuccess:	//取消代理成功
				ToastTools.showToast(mContext, "取消代理申请成功");
				finish();
				break;
			case handlemessagesubmitfailed:		//取消代理失败
				ToastTools.showToast(mContext, errmsg);
				break;
			case handlemessaloginfailed:		//token失效 重新登陆
				AppDialog.showSingleNormalDialog(mContext, "提示", "检测到您的账户在其他设备登陆，请重新登陆", "重新登陆", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The dialog button opens LoginActivity and closes this screen.
						Intent intent = new Intent(mContext,LoginActivity.class);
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
