/*
 * Sends a typed reply to a comment and closes the screen when the server accepts it. The comment
 * ID comes from the intent extras under "CommentID". Tapping the next button checks that the text
 * is not empty and that a network is available, then calls ServerDataManager with the user's
 * token. The network callbacks post message codes to mHandler, which either broadcasts success and
 * finishes, or logs the user out. Both back paths hide the soft keyboard before finishing.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.InputUtil;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * 评论回复
 */
public class EvaluateReplyActivity extends BaseActivity
{
	private String	commentid;
	private EditText ed_reply;
	private TextView tv_the_next;
	private String	reply;
	private Context	mContext;

	/**
	 * Message codes for mHandler; the network callbacks post these instead of acting on the screen
	 * themselves.
	 */
	private static final int	landlordreplysuccess	= 0;
	private static final int	handlerloginfail		= 1;

	private CommonTopView		ctv_titile;
	
	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{

		case R.id.tv_the_next:

			reply = ed_reply.getText().toString();

			// getText().toString() yields a string, so in practice only "" is rejected here; text
			// of spaces alone still passes and is sent.
			if (reply == null || reply.equals(""))
			{

				ToastTools.showToast(mContext, "回复内容不可为空");
				return;
			}

			EvaluateReply(commentid, reply);
			
			break;

		default:
			
			break;
		}

	}
	
	@Override
	public void setContentView()
	{
		mContext = this;
		setContentView(R.layout.evaluate_reply_layout);
	}

	@Override
	public void findView()
	{
		tv_the_next = (TextView) findViewById(R.id.tv_the_next);
		ed_reply = (EditText) findViewById(R.id.ed_reply);	
		ctv_titile = (CommonTopView) findViewById(R.id.ctv_titile);
	}

	@Override
	public void initData()
	{
		Bundle bundle = getIntent().getExtras();
		commentid = bundle.getString("CommentID");
		// ctv_titile must already be bound by findView, or this line throws a
		// NullPointerException.
		ctv_titile.setTitleText("回复");
		ctv_titile.setIClickListener(new CommonTopView.IOnclickListener() {
			
			@Override
			public void onNextClick() {
				
			}
			
			@Override
			public void onBackClick() {
				HideKeyBoard();
				finish();
			}
		});
	}

	@Override
	public void initListener()
	{

		tv_the_next.setOnClickListener(this);

	}

	/**
	 * A Handler built with no Looper binds to the thread that creates the activity, the main
	 * thread, so handleMessage can touch views and finish().
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{

			switch (msg.what)
			{

			case landlordreplysuccess:
				
				Intent intent = new Intent();
				// Notifies any receiver registered for this action before the screen closes.
				intent.setAction("com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION");
				sendBroadcast(intent);
				EvaluateReplyActivity.this.finish();
				
				break;
			case handlerloginfail:
				
				LogoutUtil.logout();	
				break;
			default:
				
				break;
			}

		};

	};

	private void EvaluateReply(String CommentID, String Reply)
	{
		ILog.e("TaoTao", "commentId   :  " + CommentID + "    Reply   :     " + Reply);

		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE)
		{

			// Reads AppContext.userinfo directly, so a user must be logged in; the same call
			// carries the comment ID, reply text and token.
			ServerDataManager.getInstance(mContext).evaluationIgnoreList(CommentID, Reply, AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

				@Override
				public void onResultFailed()
				{
					
				}

				@Override
				public void onResultError(int errorCode, String errorText)
				{
					
					// Error code 1 is treated as an invalid login: the saved user info is cleared
					// in storage and in memory, then the handler logs out. Other error codes are
					// dropped with no message.
					if (errorCode == 1)
					{
						try
						{
							SPUtils.saveObject(mContext, "yiku", "userinfo", null);
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						AppContext.userinfo = null;
						mHandler.sendEmptyMessage(handlerloginfail);
					}
				}

				@Override
				public void onResult(ParserResult result)
				{
					
					// Only status 0 counts as success; any other status leaves the screen open
					// with no feedback.
					if (result == null || result.getStatus() != 0)
					{

						return;
					}

					mHandler.sendEmptyMessage(landlordreplysuccess);

				}
			});

		}
		else
		{

			ToastTools.showToast(mContext, "请检查网络连接");

		}

	}
	
	@Override
	public void onBackPressed() 
	{
		HideKeyBoard();
		finish();
	}
	
	private void HideKeyBoard()																
	{
		// Uses ed_reply's window token, so ed_reply must be bound before either back path runs.
		InputMethodManager imm = (InputMethodManager) ed_reply.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ed_reply.getWindowToken(), 0); 
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) { 
	    // Both the down and up Enter events are consumed, so the reply field never receives a line
	    // break and the keyboard closes instead.
	    if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
	    	InputUtil.closeSoftInput(this);
	    	return true;
	    }
        return super.dispatchKeyEvent(event);
	}

}
