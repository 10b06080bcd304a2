/*
 * Offers three ways to pay a deposit for the agent named by the ProxyID extra. The first two
 * options open AgentPayActivity with payType "1" or "2". The third asks the server for a trade
 * number directly, and its callback reports through mHandler: success shows a toast and closes the
 * screen, error code 1 clears the stored user and logs out, and any other error shows the server's
 * text.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.selfcenter.AgentPayActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

public class PayADepositActivity extends BaseActivity {

	/**
	 * Message codes sent from the trade-number callback to mHandler.
	 */
	private static final int GET_TRADE_NO_SUCCESS = 6;
	private static final int GET_TRADE_NO_ERROR = 7;
	private static final int handlerloginfail = 8;
	private CommonTopView apply_agent_common_top;
	private RelativeLayout rl_nterest_free, rl_applay_nterest_pay,rl_applay_fund_pay;
	private Context mContext;
	private String ProxyID = "";
	/**
	 * Server error text, set in the callback just before GET_TRADE_NO_ERROR is sent.
	 */
	private String errorStr = "";
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case GET_TRADE_NO_SUCCESS:
				ToastTools.showToast(mContext, "提交申请成功");
				finish();
				break;
			case GET_TRADE_NO_ERROR:
				ToastTools.showToast(mContext, errorStr);
				break;
			// The callback has already cleared the stored and in-memory user before this runs.
			case handlerloginfail:
				LogoutUtil.logout();
				
				break;
			}
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The first two options both hand off to AgentPayActivity, and only the payType extra
		// differs.
		case R.id.rl_nterest_free:
			//免息付押金
			Intent intent_no = new Intent(mContext,AgentPayActivity.class);
			intent_no.putExtra("ProxyID",ProxyID);
			intent_no.putExtra("payType","1");
			startActivity(intent_no);
			break;
		case R.id.rl_applay_nterest_pay:
			//申请付息
			Intent intent_no1 = new Intent(mContext,AgentPayActivity.class);
			intent_no1.putExtra("ProxyID",ProxyID);
			intent_no1.putExtra("payType","2");
			startActivity(intent_no1);
			break;
		case R.id.rl_applay_fund_pay:
			//资金池直接付
			//获取outtradeNo
			if(AppContext.userinfo!=null){
				getOutTradeNo(AppContext.userinfo.getUserID(), ProxyID, "3", "", "2", AppContext.userinfo.getToken());
				
			}
			
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.pay_deposit_layout);
		mContext = this;
	}

	@Override
	public void findView() {
		apply_agent_common_top = (CommonTopView) findViewById(R.id.apply_agent_common_top);
		rl_nterest_free = (RelativeLayout) findViewById(R.id.rl_nterest_free);
		rl_applay_nterest_pay = (RelativeLayout) findViewById(R.id.rl_applay_nterest_pay);
		rl_applay_fund_pay = (RelativeLayout) findViewById(R.id.rl_applay_fund_pay);
		
	}

	@Override
	public void initData() {
		apply_agent_common_top.setTitleText("缴纳押金");
		apply_agent_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
			@Override
			public void onNextClick() {
			}

			@Override
			public void onBackClick() {
				finish();
			}
		});
		// Null when the starting Intent has no ProxyID extra; the value is passed on unchanged by
		// all three options.
		ProxyID = getIntent().getStringExtra("ProxyID");
	}

	@Override
	public void initListener() {
		rl_nterest_free.setOnClickListener(this);
		rl_applay_nterest_pay.setOnClickListener(this);
		rl_applay_fund_pay.setOnClickListener(this);
	}

	private void getOutTradeNo(String UserID, String ProxyID, String Type,
			String Price, String pay, String UserToken) {
		// 网络不可用不提交
		if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
			ToastTools.showToast(mContext, "请检查网络连接");
			return;
		}
		if (AppContext.userinfo != null) {
			// The arguments go in with pay before Price, an order different from this method's
			// parameter list.
			ServerDataManager.getInstance(mContext).getAgentTradeNo(UserID, ProxyID, Type, pay, Price, UserToken, new NetworkManager.NetResultCallBack() {
				
				@Override
				public void onResultFailed() {
					
				}
				
				@Override
				public void onResultError(int errorCode, String errorText) {
					// Code 1 removes the saved user object and the in-memory copy before asking
					// the handler to log out; a failed save is only printed.
					if(errorCode == 1){
						try {
							SPUtils.saveObject(mContext,"yiku","userinfo",null);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						AppContext.userinfo = null;
						mHandler.sendEmptyMessage(handlerloginfail);
					}else{
						errorStr = errorText;
						mHandler.sendEmptyMessage(GET_TRADE_NO_ERROR);
					}
				}
				
				@Override
				public void onResult(ParserResult result) {
					// Only status 0 counts as success; any other result sends no message.
					if(result != null && result.getStatus()==0){
						mHandler.sendEmptyMessage(GET_TRADE_NO_SUCCESS);
					}
				}
			});
		}

	}
}
