/*
 * Shows the review the user left on one order. initData reads the "orderid" extra and checkAnswer
 * asks ServerDataManager for the review. The network callback stores either answerBean or
 * errorinfo and then posts a message. mHandler, on the main thread, dismisses the loading dialog
 * and then fills in the date, score, text, landlord reply and photo grid, or shows a toast. The
 * callback must write those fields before it sends the message, because the handler reads them
 * only when the message arrives.
 */
package com.nordenix.yikuhouse.activity.order;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.adapter.CommentPicsGridViewAdapter;
import com.nordenix.yikuhouse.bean.AnswerBean;
import com.nordenix.yikuhouse.bean.ParserAnswerBean;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ScreenUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;

/**
 * 我的评价界面
 * 
 */
public class MyOrderCommentActivity extends BaseActivity {
	private Context mContext;
	private TextView tv_date, tv_rate, tv_content, tv_indate, tv_reply;
	private DialogLoading mDialogLoading;
	private CommonTopView mycomment_common_top;
	/**
	 * Message codes: the callback posts one of these, and mHandler's switch chooses between the
	 * success rendering and the error toast.
	 */
	private static final int handlemessagesuccess = 0;
	private static final int handlemessagefailed = 1;
	private AnswerBean answerBean;
	/**
	 * Text for the failure toast; whichever callback fails sets it just before posting
	 * handlemessagefailed.
	 */
	private String errorinfo = "";
	private GridView pics_container;

	private String orderid = "";

	@Override
	public void onClick(View v) {
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_myorder_comment_layout);
		mContext = this;
		mycomment_common_top = (CommonTopView) findViewById(R.id.mycomment_common_top);
		// checkAnswer later uses both mContext and this dialog, so they must exist before initData
		// runs.
		mDialogLoading = new DialogLoading();
		//初始化屏幕参数
		ScreenUtil.init(this);

	}

	@Override
	public void findView() {
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_rate = (TextView) findViewById(R.id.tv_rate);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_indate = (TextView) findViewById(R.id.tv_indate);
		tv_reply = (TextView) findViewById(R.id.tv_reply);
		pics_container = (GridView) findViewById(R.id.pics_container);
	}

	@Override
	public void initData() {
		orderid = getIntent().getStringExtra("orderid");
		checkAnswer(orderid);

	}

	@Override
	public void initListener() {
		mycomment_common_top.setTitleText("评价");
		mycomment_common_top.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {
			}

			@Override
			public void onBackClick() {
				finish();
			}
		});

	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissed for every message, so the dialog opened in checkAnswer closes on success
			// and on failure alike.
			mDialogLoading.dismissLoading();
			switch (msg.what) {
			case handlemessagesuccess:// 获取成功
				// A successful status may still carry no bean; then the views keep their layout
				// contents.
				if (answerBean != null) {
					tv_date.setText("发表于:" + answerBean.getCoDate());
					tv_rate.setText(answerBean.getRate() + "分");
					tv_content.setText(answerBean.getCContent());
					// An empty reply string hides the reply line instead of showing only the
					// prefix.
					if (!answerBean.getReply().equals("")) {
						tv_reply.setText("[房东回复]" + answerBean.getReply());
						tv_reply.setVisibility(View.VISIBLE);
					} else {
						tv_reply.setVisibility(View.GONE);
					}

					ILog.e("CommentLog", answerBean.getCommentimg());
					// Both a real null and the literal text "null" count as no photos. Otherwise
					// the value is split on commas, so "a.jpg,b.jpg" gives two grid cells.
					if (answerBean.getCommentimg() == null || "null".equals(answerBean.getCommentimg())) {
						ILog.e("CommentLog", answerBean.getCommentimg() + " 222   ");
						pics_container.setVisibility(View.GONE);
					} else {
						ILog.e("CommentLog", answerBean.getCommentimg() + " 111   ");
						String[] pics = answerBean.getCommentimg().split(",");
						CommentPicsGridViewAdapter picsGridViewAdapter = new CommentPicsGridViewAdapter(pics, MyOrderCommentActivity.this);
						pics_container.setAdapter(picsGridViewAdapter);
					}

				}
				break;
			case handlemessagefailed:
				ToastTools.showToast(mContext, errorinfo);
				break;
			}
		};
	};

	private void checkAnswer(String orderid) {
		// Without any network the request is skipped and no loading dialog is shown, so nothing
		// needs dismissing.
		if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
			ToastTools.showToast(mContext, "请检查网络连接");
			return;
		}
		mDialogLoading.showLoading(this, "数据加载中...");
		ServerDataManager.getInstance(mContext).checkAnswer(AppContext.userinfo.getUserID(), orderid, new NetworkManager.NetResultCallBack() {

			@Override
			public void onResultFailed() {
				// A failed request has no server text, so a fixed check-network message is used.
				errorinfo = "请检查网络连接";
				mHandler.sendEmptyMessage(handlemessagefailed);
			}

			@Override
			public void onResultError(int errorCode, String errorText) {
				errorinfo = errorText;
				mHandler.sendEmptyMessage(handlemessagefailed);

			}

			@Override
			public void onResult(ParserResult result) {
				// Only a non-null result with status 0 is handled as success. Any other outcome
				// posts a failure message.
				if (result != null && result.getStatus() == 0) {
					ParserAnswerBean bean = (ParserAnswerBean) result;
					answerBean = bean.getBean();
					mHandler.sendEmptyMessage(handlemessagesuccess);
				} else {
					errorinfo = "数据加载失败";
					mHandler.sendEmptyMessage(handlemessagefailed);
				}

			}
		});

	}

}
