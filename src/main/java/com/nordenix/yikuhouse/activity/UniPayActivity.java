/*
 * Runs the bank-card payment screen for the order passed in the Intent. On start it asks the
 * server for payment HTML and renders it in a WebView. On leaving, it either closes at once for
 * two recharge titles or asks the server for the order's payment status and reacts to it. Network
 * callbacks only store results in fields (html, payStatus) and post message codes to mhandler,
 * which does all dialog, toast and finish work. A login error clears the saved user and logs out.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;

public class UniPayActivity extends BaseActivity {

    private CommonTopView common_top_uni;
	private WebView webview_pay;
	private DialogLoading mLoadingDialog;
	private String html = "";
	private String OrderID = "";
	private String RoomTitle = "";
	private String TotalAmount = "";
	private String AccountId = "";
	/**
	 * Message codes handled in mhandler; each network callback posts one or more of them.
	 */
	private static final int handlemessagegethtmlsuccess = 0;
	private static final int handlemessagegetdismissdialog = 1;
	private static final int handlemessagegetpayresultsuccess = 2;
	private static final int handlerloginfail = 3;
	/**
	 * Payment status from the last status query; mhandler acts on 0 to 3 and ignores any other
	 * value.
	 */
	private int payStatus;
	private Context mContext;

	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_unipay_layout);
		mContext = this;
	}

	@Override
	public void findView() {
		common_top_uni = (CommonTopView) findViewById(R.id.common_top_uni);
		webview_pay = (WebView) findViewById(R.id.webview_pay);
	}

	@Override
	public void initData() {
		mLoadingDialog = new DialogLoading();
		mLoadingDialog.showLoading(mContext, "页面加载中...");
		OrderID = getIntent().getStringExtra("OrderID");
		RoomTitle = getIntent().getStringExtra("RoomTitle");
		TotalAmount = getIntent().getStringExtra("TotalAmount");
		AccountId = getIntent().getStringExtra("AccountId");
		// The payment page is requested only when order, title and amount are all non-empty;
		// AccountId is sent as the bank id, with type "2".
		if (!OrderID.equals("") && !RoomTitle.equals("") && !TotalAmount.equals("")) {
			uniPay(TotalAmount, OrderID, RoomTitle, AccountId, "2");
		}
		common_top_uni.setTitleText("银联支付");
		common_top_uni.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {

			}

			@Override
			public void onBackClick() {
                // Same branching as onBackPressed: the two recharge titles close the screen
                // directly, and every other order first checks its payment status.
                if (RoomTitle.equals("K币充值")) {
                    removeActivitys(UniPayActivity.class);
                } else if (RoomTitle.equals("代理商押金充值")) {
                    removeActivitys(UniPayActivity.class);
                } else {
                    getPayResult(OrderID);
                }

            }

        });
		webview_pay.getSettings().setJavaScriptEnabled(true);
		// Page script can call control.backTo() to close this screen.
		webview_pay.addJavascriptInterface(new JsInteration(), "control");
		webview_pay.setWebChromeClient(new WebChromeClient() {
		});
		webview_pay.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		
	}
	
    public class JsInteration {
        @JavascriptInterface
        public void backTo() {
        	finish();
        }
    }

	@Override
	public void initListener() {
		
	}
	/**
	 * Created on the main thread, so messages posted from network callbacks run where the views
	 * and dialog may be touched.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlemessagegethtmlsuccess:
				if (!html.equals("")) {
					// The HTML is loaded as data with no base URL, so the page has no origin of
					// its own.
					webview_pay.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
				}
				break;
			case handlemessagegetdismissdialog:
				if (mLoadingDialog != null) {
					mLoadingDialog.dismissLoading();
				}
				break;
			case handlemessagegetpayresultsuccess:
				// 0 closes silently, 1 shows a success toast and closes, 2 shows a failure toast
				// and removes the activity, 3 shows an in-progress toast and keeps the screen
				// open.
				if (payStatus == 0) {
					finish();
				} else if(payStatus == 1)
				{
					ToastTools.showToast(mContext, "订单支付成功");
					finish();
				} else if (payStatus ==2) {
					ToastTools.showToast(mContext, "订单支付失败，请重新支付");
                    removeActivitys(UniPayActivity.class);
                } else if (payStatus == 3) {
					ToastTools.showToast(mContext, "正在支付中,请稍后");
                }
				break;
			case handlerloginfail:
				LogoutUtil.logout();
				break;
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void uniPay(String TotalAmount, String OrderID, String RoomTitle,
			String BankID, String Type) {
		// network type 0 means no connection
		if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
			// No request is sent, so the loading dialog is dismissed here instead of in a
			// callback.
			ToastTools.showToast(mContext, "请检查网络连接");
			mhandler.sendEmptyMessage(handlemessagegetdismissdialog);
		} else {
			ServerDataManager.getInstance(mContext).getUniPay(OrderID,
					RoomTitle, TotalAmount, BankID, Type,
					AppContext.userinfo.getToken(),
					new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed() {
							mhandler.sendEmptyMessage(handlemessagegetdismissdialog);
						}

						@Override
						public void onResultError(int errorCode, String errorText) {
							// Error code 1 means the login is no longer valid: the stored user and
							// AppContext.userinfo are cleared before the handler logs out.
							if (errorCode == 1) {
								try {
									SPUtils.saveObject(mContext, "yiku", "userinfo", null);
								} catch (Exception e) {
									e.printStackTrace();
								}
								AppContext.userinfo = null;
								mhandler.sendEmptyMessage(handlerloginfail);
							} else {
								mhandler.sendEmptyMessage(handlemessagegetdismissdialog);
							}
						}

						@Override
						public void onResult(ParserResult result) {
							// The HTML message is queued before the dismiss message, so the page
							// starts loading before the dialog closes; a non-zero status only
							// dismisses the dialog.
							if (result != null && result.getStatus() == 0) {
								html = result.getHtml();
								mhandler.sendEmptyMessage(handlemessagegethtmlsuccess);
							}
							mhandler.sendEmptyMessage(handlemessagegetdismissdialog);
						}

					});
		}
	}

	private void getPayResult(String OrderID)
	{
		if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
			ToastTools.showToast(mContext, "请检查网络连接");
		} else {
			ServerDataManager.getInstance(mContext).getUniPayStatus(OrderID, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
				
				@Override
				public void onResultFailed() {
					// If the status request fails, the screen closes without a result.
					finish();
				}
				
				@Override
				public void onResultError(int errorCode, String errorText) {
					if (errorCode == 1) {
						try {
							SPUtils.saveObject(mContext, "yiku", "userinfo", null);
						} catch (Exception e) {
							e.printStackTrace();
						}
						AppContext.userinfo = null;
						mhandler.sendEmptyMessage(handlerloginfail);
					} else {
						finish();
					}
				}
				
				@Override
				public void onResult(ParserResult result) {
					// Only a status of 0 updates payStatus; otherwise nothing happens and the user
					// stays on the page.
					if(result != null && result.getStatus() == 0 )
					{
						payStatus =  result.getPayStatus();
						mhandler.sendEmptyMessage(handlemessagegetpayresultsuccess);
					}
				}
			});
		}
	}
	
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back leaves only through these branches or the
        // status handling in mhandler.
        if (RoomTitle.equals("K币充值")) {
            removeActivitys(UniPayActivity.class);
        } else if (RoomTitle.equals("代理商押金充值")) {
            removeActivitys(UniPayActivity.class);
        } else {
            getPayResult(OrderID);
        }
    }
}
