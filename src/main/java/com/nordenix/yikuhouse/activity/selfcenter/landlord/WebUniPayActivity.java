/*
 * Shows a payment page in a WebView, built from an HTML string passed in the launching intent,
 * under a titled top bar. BaseActivity calls setContentView, findView and initData, and initData
 * uses the views that findView has already looked up. Both ways out, the top bar's back button and
 * the system back key, check the isRefresh extra the same way. If it is "1" the screen just
 * closes; any other value sends a broadcast first and then closes.
 */
package com.nordenix.yikuhouse.activity.selfcenter.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.view.CommonTopView;

public class WebUniPayActivity extends BaseActivity {

	private WebView webview_pay;

	private Context mContext;

	private String html;
	private CommonTopView common_top_uni;
	/**
	 * Copied from the "isRefresh" extra and compared with "1" on every way out of the screen, so
	 * the extra must be present.
	 */
	private String isRefresh;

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
		// Both "Html" and "isRefresh" are read from the extras, so the launching intent must carry
		// them.
		Bundle bundle = getIntent().getExtras();
		html = bundle.getString("Html");
		isRefresh = bundle.getString("isRefresh");

		// The HTML is passed in as a string and decoded as UTF-8, and the null base URL gives the
		// page no origin of its own.
		webview_pay.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", "UTF-8", null);

		common_top_uni.setTitleText("银联");
		common_top_uni.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {

			}

			@Override
			public void onBackClick() {
				// Same branch as onBackPressed, so the top bar and the back key leave the screen
				// in the same way.
				if(isRefresh.equals("1")){
					WebUniPayActivity.this.finish();
				}else{
					Intent intent = new Intent();
					intent.setAction("com.alexkear_yikuhouse.ACTION_ADD_BANK_CARD");
					sendBroadcast(intent);
					WebUniPayActivity.this.finish();
				}
			}
		});

		WebSettings ws = webview_pay.getSettings();
		ws.setJavaScriptEnabled(true);

		webview_pay.setWebChromeClient(new WebChromeClient() {
		});

		webview_pay.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
	}

	@Override
	public void initListener() {
	}

	@Override
	public void onBackPressed() {
		if(isRefresh.equals("1")){
			WebUniPayActivity.this.finish();
		}else{
			Intent intent = new Intent();
			intent.setAction("com.alexkear_yikuhouse.ACTION_ADD_BANK_CARD");
			sendBroadcast(intent);
			WebUniPayActivity.this.finish();
		}
		
	}
}
