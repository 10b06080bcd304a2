/*
 * Shows one of several fixed web pages chosen by the "fromPage" Intent extra, each with its own
 * title. initData relies on the WebView and title bar located in findView. Only the invite-friend
 * page turns on JavaScript and registers a bridge named "jsObj". Through it the page can read the
 * user's id, token and invitation code as JSON and can ask the app to open a share sheet.
 */
package com.nordenix.yikuhouse.activity;

import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.improve.utils.helper.ShareHelper;
import com.nordenix.yikuhouse.view.CommonTopView;

public class WebViewActivity extends BaseActivity {

	private WebView webview_common;
	private CommonTopView common_top;

	private int type;
	private String userId;
	private String token;
	private String inviteCode;
	private String inviteRegisterUrl;

	/* (non-Javadoc)
	 * @see com.nordenix.yikuhouse.activity.BaseActivity#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		
	}

	/* (non-Javadoc)
	 * @see com.nordenix.yikuhouse.activity.BaseActivity#setContentView()
	 */
	@Override
	public void setContentView() {
        setContentView(R.layout.activity_webview_layout);
	}

	/* (non-Javadoc)
	 * @see com.nordenix.yikuhouse.activity.BaseActivity#findView()
	 */
	@Override
	public void findView() {
		common_top = (CommonTopView) findViewById(R.id.common_top);
	    webview_common = (WebView) findViewById(R.id.webview_common);
	    WebSettings webSettings = webview_common.getSettings();
	    // Pages always load fresh from the network, fit to the screen width in a single column,
	    // and can be zoomed.
	    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
	}

	private Object getHtmlObject(){
        // Only methods marked @JavascriptInterface on this object can be called from page script.
        Object insertObj = new Object() {

            @JavascriptInterface
            public String HtmlcallJava() {
            	// Built by string joining; for example, userId 12, token ab and code X9 give
            	// {"userId":"12","token":"ab","code":"X9"}, and with no logged-in user each field
            	// prints as null.
            	return "{\"userId\":\"" + userId + "\",\"token\":\"" + token + "\",\"code\":\"" + inviteCode + "\"}";
            }
            
            @JavascriptInterface 
            public void HtmlCallJavaShare(final String url) {
                // WebView runs bridge calls off the UI thread, so the share dialog is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	ShareHelper.openShare(WebViewActivity.this,
								"海量优惠券等您来拿 ",
								"好友邀请您注册易酷 ",
								R.drawable.ic_share_launcher,
								inviteRegisterUrl);
                    }
                });
            }
        };
        return insertObj;
    }
	
	/* (non-Javadoc)
	 * @see com.nordenix.yikuhouse.activity.BaseActivity#initData()
	 */
	@Override
	public void initData() {
		// With no extra, the About page is shown.
		type = getIntent().getIntExtra("fromPage", Constant.PAGE_FROM_ABOUT);
		if (type == Constant.PAGE_FROM_ABOUT) {
			common_top.setTitleText("关于我们");
        	webview_common.loadUrl("http://www.stayapp.example/App/Html/About.html");
		} else if (type == Constant.PAGE_FROM_COUPON_REQUEST_FRIEND) {
			// The user fields stay null when no one is logged in, and the page still loads.
			if (AppContext.getUserInfo() != null) {
				userId = AppContext.getUserInfo().getUserID();
				token = AppContext.getUserInfo().getToken();
				inviteCode = AppContext.getUserInfo().getInvitation_code();
				inviteRegisterUrl = "http://www.stayapp.example/Homepage/invite/welfare.html?invitecode=" + inviteCode;
				Log.e("TaoTao", "{\"userId\":\"" + userId + "\",\"code\":\"" + inviteCode + "\"}");
			}
			WebSettings webSettings = webview_common.getSettings();
			// JavaScript and the bridge are enabled only for this page.
			webSettings.setJavaScriptEnabled(true);
			webview_common.addJavascriptInterface(getHtmlObject(), "jsObj");
			common_top.setTitleText("邀请好友");
			ILog.e("TaoTao","url    :   http://www.stayapp.example/Homepage/invite/invite.html");
			webview_common.loadUrl("http://www.stayapp.example/Homepage/invite/invite.html");
		} else if (type == Constant.PAGE_FROM_QUESTION) {
        	common_top.setTitleText("常见问题");
        	webview_common.loadUrl("http://www.stayapp.example/App/Html/Question.html");
        } else if (type == Constant.PAGE_FROM_TWOCODE) {
        	common_top.setTitleText("我的二维码");
        	// The current user's id is appended to the QR-code page address.
        	webview_common.loadUrl("http://www.stayapp.example/App/Html/Qrcode/myimg.php?url=register_new.html?userid="+AppContext.userinfo.getUserID());
        } else if (type == Constant.PAGE_FROM_HOST_GOODS) {
        	common_top.setTitleText("成为房东的好处");
        	webview_common.loadUrl("http://www.stayapp.example/App/Html/Fandong.html");
        } else if (type == Constant.PAGE_FROM_INSURANCE) {
        	common_top.setTitleText("保险须知");
			webview_common.loadUrl("http://www.stayapp.example/App/Html/LandlordInsurance.html");
        } else if (type == Constant.PAGE_FROM_PARTNER_PLAN) {
    		common_top.setTitleText("合伙人计划");
    		webview_common.loadUrl("http://www.stayapp.example/App/Html/partner0.html");
    	}else if (type == Constant.PAGE_FROM_PARTNER_CITY_PLAN) {
    		common_top.setTitleText("城市合伙人");
    		webview_common.loadUrl("http://www.stayapp.example/App/Html/partner1.html");
    	}else if (type == Constant.PAGE_FROM_PARTNER_HOUSE_PLAN) {
    		common_top.setTitleText("房屋合伙人");
    		webview_common.loadUrl("http://www.stayapp.example/App/Html/partner2.html");
    	} else if (type == Constant.PAGE_FROM_LOGIN_PROTOCOL) {
    		common_top.setTitleText("注册协议");
    		// The protocol address comes from ServerDataManager: 1 for the registration terms, 3
    		// for the payment terms.
    		String url = ServerDataManager.getInstance(this).getUserProtocolHtml(1);
    		webview_common.loadUrl(url);
    	} else if (type == Constant.PAGE_FROM_PAY_PROTOCOL) {
    		common_top.setTitleText("支付协议");
    		String url = ServerDataManager.getInstance(this).getUserProtocolHtml(3);
    		webview_common.loadUrl(url);
    	}
        // The title bar's back button just closes the screen; a type matching no branch leaves the
        // WebView empty.
        common_top.setIClickListener(new CommonTopView.IOnclickListener() {

            @Override
            public void onNextClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }

        });
	}

	/* (non-Javadoc)
	 * @see com.nordenix.yikuhouse.activity.BaseActivity#initListener()
	 */
	@Override
	public void initListener() {
	}

}
