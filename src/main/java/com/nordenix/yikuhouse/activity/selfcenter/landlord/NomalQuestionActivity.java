/*
 * Shows the FAQ web page at Constant.QUESTION_URL in an embedded WebView under a title bar whose
 * back button closes the screen. findView configures the WebView and initData then loads the page.
 */
package com.nordenix.yikuhouse.activity.selfcenter.landlord;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * 常见问题: 打开常见问题网页
 */
public class NomalQuestionActivity extends BaseActivity {

	private CommonTopView question_common_top;
	private WebView webview_question;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_nomal_question_layout);
	}

	@Override
	public void findView() {
		question_common_top = (CommonTopView) findViewById(R.id.question_common_top);
		webview_question = (WebView) findViewById(R.id.webview_question);
		WebSettings webSettings = webview_question.getSettings();
		// A wide viewport together with overview mode scales the page to fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Setting a plain WebViewClient keeps link navigation inside this WebView instead of
		// handing it to an external browser.
		webview_question.setWebViewClient(new WebViewClient());
	}

	@Override
	public void initData() {
		question_common_top.setTitleText("常见问题");
		// Relies on findView having already set up the WebView.
		webview_question.loadUrl(Constant.QUESTION_URL);
	}

	@Override
	public void initListener() {
		question_common_top.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {

			}

			@Override
			public void onBackClick() {
				finish();
			}
		});
	}
}
