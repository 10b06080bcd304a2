/*
 * A dialog that fetches an image verification code, takes the user's answer and, if it is
 * accepted, asks the server to send an SMS code to the given phone number.
 * showGraphicVerificationDialog builds the views, shows them and requests the first image; tapping
 * the image asks for a new one. Network callbacks only store results and post message codes; the
 * Handler then updates the image or calls back into the owning login activity on its own thread.
 * The fromWhere string picks both the SMS code type and which activity gets the result.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.login.FindPasswordActivity;
import com.nordenix.yikuhouse.activity.login.LoginBySmsActivity;
import com.nordenix.yikuhouse.bean.GetCodeBean;
import com.nordenix.yikuhouse.common.AvoidMultiClickUtil;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.FileUtil;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.ImageLoader;
import com.nordenix.yikuhouse.improve.widget.dialog.UniversalDialog;

public class GraphicVerificationDialog {

	private Context mContext;
	private UniversalDialog mDialog;
	private EditText et_input;
	private ImageView iv_graphic;
	private String phoneNum;
	private String errmsg;
	/**
	 * Last successful image response. It holds the server code that must be sent together with the
	 * answer for this same image, and it stays null until a fetch succeeds.
	 */
	private GetCodeBean getCodeBean;

	public static final int GET_GRAPHIC_SUCCESS = 0;
	public static final int GET_GRAPHIC_FAIL = 1;
	private static final int GET_SMS_SUCCESS = 2;
	private static final int GET_SMS_FAILED = 3;
	/**
	 * Only "from_register" and "from_forget_password" are acted on; with any other value, confirm
	 * sends nothing and SMS results reach no activity.
	 */
	private String fromWhere;

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so the
	 * view and activity work below runs on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_GRAPHIC_SUCCESS:
				if (getCodeBean != null) {
					ImageLoader.loadImage(mContext, iv_graphic,
							getCodeBean.getCodeimg(), R.drawable.pic);
				}
				break;
			// On failure the previous image, or the layout's default, stays in place.
			case GET_GRAPHIC_FAIL:// 获取图片验证码失败
				break;
			case GET_SMS_SUCCESS:

				// mContext is cast to the activity matching fromWhere, so the dialog must be built
				// with that activity as its context.
				if ("from_register".equals(fromWhere)) {
					((LoginBySmsActivity) mContext).getSmsSuccess();
				} else if ("from_forget_password".equals(fromWhere)) {
					((FindPasswordActivity) mContext).getSmsSuccess();
				}
				// The dialog closes only on success; on failure it stays open and a new image is
				// requested through clickGraphic, which may show the "too frequent" toast instead.
				mDialog.dismiss();
				break;
			case GET_SMS_FAILED:
				if ("from_register".equals(fromWhere)) {
					((LoginBySmsActivity) mContext).getSmsFailed(errmsg);
				} else if ("from_forget_password".equals(fromWhere)) {
					((FindPasswordActivity) mContext).getSmsFailed(errmsg);
				}
				// 重新加载图片验证码
				clickGraphic();
				break;
			default:
				break;
			}
		};
	};

	public GraphicVerificationDialog(Context context, String phoneNum,
			String from) {
		this.mContext = context;
		this.phoneNum = phoneNum;
		this.fromWhere = from;
		mDialog = new UniversalDialog(mContext);
	}

	/**
	 * Inflates new views on each call and replaces the dialog content, then requests an image once
	 * the dialog is on screen.
	 */
	public void showGraphicVerificationDialog() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.graphic_verification_dialog, null);
		et_input = (EditText) view.findViewById(R.id.et_gvd_input);
		iv_graphic = (ImageView) view.findViewById(R.id.iv_gvd_verify_graphic);
		view.findViewById(R.id.tv_gvd_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mDialog != null)
							mDialog.dismiss();
					}
				});
		view.findViewById(R.id.tv_gvd_confirm).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mDialog != null)
							verifyGraphic();
					}
				});
		iv_graphic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickGraphic();
			}
		});
		mDialog.setLayoutView(view);
		mDialog.show();
		getVerifyGraphic();
	}

	/**
	 * AvoidMultiClickUtil throttles image reloads; a click judged too fast gives a toast and no
	 * request.
	 */
	private void clickGraphic() {
		if (AvoidMultiClickUtil.isFastClick()) {
			ToastTools.showToast(mContext, "您操作太频繁");
			return;
		} else {
			getVerifyGraphic();
		}
	}

	private void verifyGraphic() {
		String inputNum = et_input.getText().toString().trim();
		if (TextUtils.isEmpty(inputNum)) {
			ToastTools.showToast(mContext, "验证码为空，请重新输入。");
			return;
		} else {
			// Only the MD5 of the typed text is sent, together with the code from the last fetched
			// image. With no image fetched yet, the image is requested again instead.
			if (getCodeBean == null) {
				getVerifyGraphic();
				return;
			}
			String inputToMD5 = FileUtil.stringToMD5(inputNum);
			if ("from_register".equals(fromWhere)) {
				// The code type sent is "1" for registration and "6" for password recovery.
				register(phoneNum, "1", getCodeBean.getCode(), inputToMD5);
			} else if ("from_forget_password".equals(fromWhere)) {
				register(phoneNum, "6", getCodeBean.getCode(), inputToMD5);
			}

		}
	}

	/**
	 * 获取图片验证码
	 */
	private void getVerifyGraphic() {
		int networkType = NetworkUtil.getNetworkType(mContext);
		// With no network only a toast is shown and no callback follows, so the current image is
		// kept.
		if (networkType != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).getVerifyGraphic(
					new NetworkManager.NetResultCallBack() {
						@Override
						public void onResultFailed() {
							handler.sendEmptyMessage(GET_GRAPHIC_FAIL);
						}

						@Override
						public void onResult(ParserResult result) {
							// A response is used only with status 0; a non-null result with
							// another status posts no message and leaves the old getCodeBean in
							// place.
							if (result != null
									&& result.getStatus() == 0) {
								getCodeBean = (GetCodeBean) result;
								handler.sendEmptyMessage(GET_GRAPHIC_SUCCESS);
							}
						}

						@Override
						public void onResultError(int status, String errmsg) {
							GraphicVerificationDialog.this.errmsg = errmsg;
							handler.sendEmptyMessage(GET_GRAPHIC_FAIL);
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	/**
	 * 获取短信验证码
	 * 
	 * @param realname
	 *            手机号
	 * @param codetype
	 *            验证码类型
	 * @param code
	 * @param codeimg
	 */
	private void register(String realname, String codetype, String code,
			String codeimg) {
		int networkState = NetworkUtil.getNetworkType(mContext);
		if (networkState != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).getSmsVertifyCode(realname,
					codetype, code, codeimg, new NetworkManager.NetResultCallBack() {
						@Override
						public void onResultFailed() {
							GraphicVerificationDialog.this.errmsg = "获取短信验证码失败";
							handler.sendEmptyMessage(GET_SMS_FAILED);
						}

						@Override
						public void onResult(ParserResult result) {
							// As with the image fetch, a non-zero status in onResult posts
							// nothing, so neither the activity nor the dialog reacts.
							if (result != null
									&& result.getStatus() == 0) {
								handler.sendEmptyMessage(GET_SMS_SUCCESS);
							}
						}

						@Override
						public void onResultError(int status, String errmsg) {
							GraphicVerificationDialog.this.errmsg = errmsg;
							handler.sendEmptyMessage(GET_SMS_FAILED);
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}
}
