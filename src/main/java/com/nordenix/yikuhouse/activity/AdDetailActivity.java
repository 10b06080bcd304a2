/*
 * Shows an ad page in a WebView titled with the ad name, with a share button in the top bar. The
 * back button steps through the page's own history before closing the screen. initData reads the
 * extras and loads the page, and the share handler uses the link settled there.
 */
package com.nordenix.yikuhouse.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.improve.utils.helper.ShareHelper;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * 广告详情: 在WebView中打开广告链接。
 * "url" 是要打开的地址(活动广告已带上 userId/time/token), "AdsName" 是标题,
 * "url_" 是不带用户参数的原始链接, 分享时用它, 没有时分享 "url"。
 */
public class AdDetailActivity extends BaseActivity {

	private CommonTopView ad_common_top;
	private WebView webview_ad;
	private String url;
	private String adsName;
	private String shareUrl;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_ad_detail_layout);
	}

	@Override
	public void findView() {
		ad_common_top = (CommonTopView) findViewById(R.id.ad_common_top);
		webview_ad = (WebView) findViewById(R.id.webview_ad);
		WebSettings webSettings = webview_ad.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Every link followed inside the page loads in this same WebView rather than being handed
		// to another app.
		webview_ad.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void initData() {
		url = getIntent().getStringExtra("url");
		adsName = getIntent().getStringExtra("AdsName");
		// A missing name becomes empty, so the title and share text are never null.
		if (adsName == null) {
			adsName = "";
		}
		shareUrl = getIntent().getStringExtra("url_");
		if (TextUtils.isEmpty(shareUrl)) {
			shareUrl = url;
		}
		ad_common_top.setTitleText(adsName);
		ad_common_top.setNextText("分享");
		// With no url the WebView stays blank, and sharing is also skipped unless url_ was given.
		if (!TextUtils.isEmpty(url)) {
			webview_ad.loadUrl(url);
		}
	}

	@Override
	public void initListener() {
		ad_common_top.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {
				if (!TextUtils.isEmpty(shareUrl)) {
					// The ad name serves as both the share title and the share text.
					ShareHelper.openShare(AdDetailActivity.this, adsName, adsName, R.drawable.ic_share_launcher, shareUrl);
				}
			}

			@Override
			public void onBackClick() {
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// 网页内有上一页时先回退网页
		if (webview_ad.canGoBack()) {
			webview_ad.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
