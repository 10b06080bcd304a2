/*
 * Lets the user withdraw part of an account balance to one of their bank cards, after confirming
 * the request with an SMS code. initData reads the balance, fee rules and card list from the
 * launching Intent, shows them, and preselects a card. The code button starts a 60-second
 * countdown and asks the server to send a code. The submit button checks the amount, code and
 * card, then sends the withdrawal. Server callbacks post message codes to the handler, which
 * updates the UI, broadcasts a refresh and closes the screen on success.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.adapter.WithDrawAdapter;
import com.nordenix.yikuhouse.bean.BankCig;
import com.nordenix.yikuhouse.bean.MyBankBean;
import com.nordenix.yikuhouse.bean.UserInfo;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.InputUtil;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.improve.utils.helper.ViewUtil;
import com.nordenix.yikuhouse.improve.widget.NoPasteEditText;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请提现
 *
 */
public class WithdrawActivity extends BaseActivity {
	private CommonTopView withdraw_common_top;
	private TextView tv_all_money, tv_most_money, tv_time, tv_drawback,tv_cash_num,tv_cash_money,tv_cash_day_max,tv_cash_counter_fee;
	private NoPasteEditText et_moneycount;
	protected static final int GET_SMS_INIT = -8;
	protected static final int COUNT_TIME = -9;
	private EditText et_smscode;
	private MyListView lv_cards;
	private WithDrawAdapter adapter;
	/**
	 * Message codes for the handler; the countdown uses COUNT_TIME and GET_SMS_INIT, which are
	 * negative so they never clash with these.
	 */
	private static final int handlesettingpwdsuccess = 0, handlemessagesubmitsuccess = 1,
			handlemessagesubmitfailed = 2, handlerloginfail = 3;
	private static final int HANDLE_MESSAGE_CODE_ERROR = 4;
	private Context mContext;
	/**
	 * One entry per card in list, at the same index; true marks the card that is selected. It is
	 * shared with WithDrawAdapter.
	 */
	public List<Boolean> ischecked = new ArrayList<Boolean>();
	/**
	 * Cleared when a withdrawal request starts and set back in each of its three callbacks, so
	 * only one request can be in flight.
	 */
	private boolean flag = true; // 防止多次请求
	private String money = "", code = "";
	/**
	 * Number shown on the countdown button: 60 on the first tick, then one less each tick, and
	 * reset to 60 when the countdown ends.
	 */
	private int i = 60;
	/**
	 * Set to the server's error text just before handlemessagesubmitfailed is posted, so the
	 * handler can show it.
	 */
	private String errmes = "";
	/**
	 * Balance as the raw text passed by the caller; it is parsed again both when shown and when a
	 * withdrawal is checked.
	 */
	private String KBalance;
	private BankCig bankCig;
	private TextView tv_cash_explain;
	/**
	 * BankID of the selected card; submission is refused while it is empty.
	 */
	private String accountid ;

	/**
	 * A Handler built with no arguments is bound to the looper of the thread that creates the
	 * activity, so network callbacks and the countdown thread change views only through these
	 * messages.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlesettingpwdsuccess:

				break;
			case COUNT_TIME: // 倒计时
				// Shows i and then decrements it, so 60 ticks display 60 down to 1.
				tv_time.setText("重新发送(" + (i--) + ")");
				break;
			// Sent once the countdown thread's loop ends, and puts the button back into its
			// clickable state.
			case GET_SMS_INIT: // 重新获取
				tv_time.setText("重新获取");
				i = 60;
				tv_time.setClickable(true); // 设置可点击
				tv_time.setBackgroundResource(R.drawable.vertify_code_nomal_bg);
				break;
			case handlemessagesubmitsuccess:
				ToastTools.showToast(mContext, "申请提交成功");
				// Tells other screens listening for this action to reload, with bank_card_change
				// set to true.
				Intent notice = new Intent();
				Bundle bundle = new Bundle();
				bundle.putBoolean("bank_card_change", true);
				notice.setAction("yik_broadcast_refresh");
				notice.putExtras(bundle);
				WithdrawActivity.this.sendBroadcast(notice);
				WithdrawActivity.this.finish();
				break;
			case handlemessagesubmitfailed:
				ToastTools.showToast(mContext, errmes);
				break;
			case handlerloginfail:
				LogoutUtil.logout();
				break;
			case HANDLE_MESSAGE_CODE_ERROR:// 验证码错误
				TDevice.showCustomToast(WithdrawActivity.this, "验证码有误", Toast.LENGTH_SHORT).show();
					break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_time:
			money = et_moneycount.getText().toString();
			// Only these exact spellings count as zero here; the full amount checks are done at
			// submission.
			if (StringUtil.isEmpty(money) || "0".equals(money) || "0.0".equals(money) || "0.00".equals(money)||"0.".equals(money)) {
				TDevice.showCustomToast(WithdrawActivity.this, "请输入金额",Toast.LENGTH_SHORT).show();
				return;
			}
			// The button is disabled only when a network is present, so a failed tap can simply be
			// tried again.
			if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {

				tv_time.setClickable(false); // 设置不可点击
				tv_time.setBackgroundResource(R.drawable.vertify_code_pressed_bg);
				// Posts COUNT_TIME 60 times, one second apart, then GET_SMS_INIT, so the button
				// stays locked for about a minute. This thread does not depend on the SMS request
				// below.
				new Thread(new Runnable() {

					@Override
					public void run() {
						for (int i = 60; i > 0; i--) {

							handler.sendEmptyMessage(COUNT_TIME);
							if (i <= 0) {
								break;
							}
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

						}

						handler.sendEmptyMessage(GET_SMS_INIT);

					}
				}).start();
				UserInfo userinfo = AppContext.userinfo;
				if (userinfo != null) {
					// Requests the code for the phone number of the logged-in user.
					ServerDataManager.getInstance(mContext).getSmsVertifyCode(
							userinfo.getPhoneNo(), "5", "", "",
							new NetworkManager.NetResultCallBack() {

								@Override
								public void onResultFailed() {

								}

								@Override
								public void onResultError(int errorCode,
										String errorText) {

								}

								@Override
								public void onResult(ParserResult result) {
									if (result != null
											&& result.getErrorcode() == 0) {
										handler.sendEmptyMessage(handlesettingpwdsuccess);
									}
								}
							});
				}else{
					ILog.e("WithdrawActivityError", "userInfo为空");
				}
			} else {
				ToastTools.showToast(mContext, "请连接网络");
			}


			break;
		case R.id.tv_drawback:
			money = et_moneycount.getText().toString();
			code = et_smscode.getText().toString();
			if (StringUtil.isEmpty(money)) {
				TDevice.showCustomToast(WithdrawActivity.this, "请输入金额",Toast.LENGTH_SHORT).show();
				return;
			}
			if ("0".equals(money) || "0.0".equals(money) || "0.00".equals(money)||"0.".equals(money)) {
				TDevice.showCustomToast(WithdrawActivity.this, "请输入金额",Toast.LENGTH_SHORT).show();
				return;
			}

			try {
				// Example: with KBalance "100.00", an amount of "150" gives m = 150 > kb = 100 and
				// is rejected, while "80" passes. Text that is not a number throws and is reported
				// as a missing amount.
				double m = Double.parseDouble(money);
				double kb = 0.00;
				// An empty or missing KBalance counts as zero balance, so any positive amount is rejected.
				if(KBalance != null && !"".equals(KBalance)){
					kb = Double.parseDouble(KBalance);
				}
				if(m>kb){
					TDevice.showCustomToast(WithdrawActivity.this, "提现金额超过账户余额",Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				TDevice.showCustomToast(WithdrawActivity.this, "请输入金额",Toast.LENGTH_SHORT).show();
				return;
			}
			
			if (StringUtil.isEmpty(code)) {
				TDevice.showCustomToast(WithdrawActivity.this, "请获取验证码",Toast.LENGTH_SHORT).show();
				return;
			}
			if (StringUtil.isEmpty(accountid)) {
				TDevice.showCustomToast(WithdrawActivity.this, "请选择提现账号",Toast.LENGTH_SHORT).show();
				return;
			}
			// If the user has been logged out, nothing is sent and no message is shown.
			if (AppContext.userinfo!=null) {
				submitDrawback(AppContext.userinfo.getUserID(),money,accountid,AppContext.userinfo.getPhoneNo(),code,AppContext.userinfo.getToken());
			}
			break;
		}
	}
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_withdraw_layout);
		// mContext is set here, and the toasts and the server manager later rely on it.
		mContext = this;
	}
	@Override
	public void findView() {
		withdraw_common_top= (CommonTopView) findViewById(R.id.withdraw_common_top);
		tv_all_money = (TextView) findViewById(R.id.tv_all_money);
		tv_most_money = (TextView) findViewById(R.id.tv_most_money);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_drawback = (TextView) findViewById(R.id.tv_drawback);
		et_moneycount = (NoPasteEditText) findViewById(R.id.et_moneycount);
		et_smscode = (EditText) findViewById(R.id.et_smscode);
		lv_cards = (MyListView) findViewById(R.id.lv_cards);
		tv_cash_num = (TextView) findViewById(R.id.tv_cash_num);
		tv_cash_money = (TextView) findViewById(R.id.tv_cash_money);
		tv_cash_day_max = (TextView) findViewById(R.id.tv_cash_day_max);
		tv_cash_counter_fee = (TextView) findViewById(R.id.tv_cash_counter_fee);
		tv_cash_explain = (TextView) findViewById(R.id.tv_cash_explain);
		// Tapping a card selects it. Without an adapter, the flags are reset, the tapped row is
		// marked and a new adapter is made. Otherwise the adapter's setBoxChecked updates the
		// checks.
		lv_cards.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (adapter == null) {
					for(int i = 0;i<ischecked.size();i++){
						ischecked.set(i, false);
					}
					ischecked.set(position, true);
					accountid = list.get(position).getBankID();
					adapter = new WithDrawAdapter(mContext, list,
							ischecked);
					lv_cards.setAdapter(adapter);
				} else {
					accountid = list.get(position).getBankID();
					adapter.setBoxChecked(position);
				}
			}
			
		});

	}

	private List<MyBankBean> list = new ArrayList<MyBankBean>();
	@Override
	public void initData() {
		KBalance = getIntent().getStringExtra("KBalance");
		bankCig = getIntent().getParcelableExtra("bankInfo");
		// The caller must pass bankList, because list.size() is used below without a null check.
		list = (List<MyBankBean>) getIntent().getSerializableExtra("bankList");
		if (bankCig!=null) {
			tv_cash_num.setText("1,每天最多提现"+bankCig.getMaxnum()+"次");
			tv_cash_money.setText("2,每次最高提现"+bankCig.getMin()+"元");
			tv_cash_day_max.setText("3,每天最高提现额"+bankCig.getDaymp()+"元");
			tv_cash_counter_fee.setText("4,每笔手续费"+bankCig.getMax()+"元,该手续费由提现者承担");
			tv_cash_explain.setText("每次最高提现"+bankCig.getMin()+"元");
		}

		if (list.size() > 0) {
			for(int i = 0;i<list.size();i++){
				ischecked.add(false);
			}
			// A single card is always selected. With several cards, each card whose mainBank is
			// "1" is checked, and accountid ends up as the last such card; if none match, nothing
			// is selected.
			if(list.size() == 1){
				ischecked.set(0, true);
				accountid = list.get(0).getBankID();
			}else{
				for(int j = 0;j<list.size();j++){
					String mainBank = list.get(j).getMainBank();
					if("1".equals(mainBank)){
						ischecked.set(j, true);
						accountid = list.get(j).getBankID();
					}
				}
			}
			adapter = new WithDrawAdapter(mContext, list,ischecked);
			lv_cards.setAdapter(adapter);
		}

		// The amount that can be withdrawn is the balance less 0.50. Example: "10.00" shows 9.50,
		// and "0.30" gives -0.20, which is shown as "0".
		Double f_KBalance = (KBalance == null || "".equals(KBalance)) ? 0.0 : Double.parseDouble(KBalance);
		Double n_KBalance = f_KBalance - 0.50;
		tv_all_money.setText(KBalance);
		tv_most_money.setText(n_KBalance < 0? "0" : String.format("%.2f", n_KBalance) + "");
		withdraw_common_top.setTitleText("提现");
		withdraw_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
			@Override
			public void onNextClick() {

			}

			@Override
			public void onBackClick() {
				WithdrawActivity.this.finish();
			}
		});

	}
	@Override
	public void initListener() {
		tv_drawback.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		// Attaches a watcher from ViewUtil to the amount field, giving it the explain text view
		// and the value 5000.
		ViewUtil.setEditTextLimitWatcher(et_moneycount, tv_cash_explain, 5000);
	}
	

	

	/**
	 * Runs only when a network is present and no earlier request is still pending; a tap while one
	 * is pending does nothing.
	 */
	private void submitDrawback(String UserID,String Price,String AccountID,String PhoneNo,String Code,String UserToken) {
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			if (flag) {
				flag = false;
				ServerDataManager.getInstance(mContext).drawBack(UserID, Price, AccountID, PhoneNo, Code, UserToken, new NetworkManager.NetResultCallBack() {
					
					@Override
					public void onResultFailed() {
						flag = true;
					}
					
					@Override
					public void onResultError(int errorCode, String errorText) {
						flag = true;
						// Error code 1 clears the saved user and AppContext.userinfo before
						// logging out, so the stale session is not reused. Code 12 means the SMS
						// code was wrong. Any other code shows the server's own text.
						if(errorCode == 1){
							try {
								SPUtils.saveObject(mContext, "yiku", "userinfo", null);
							} catch (Exception e) {
								e.printStackTrace();
							}
							AppContext.userinfo = null;
							handler.sendEmptyMessage(handlerloginfail);
						}else if(errorCode == 12){
							handler.sendEmptyMessage(HANDLE_MESSAGE_CODE_ERROR);
						}else{
							errmes = errorText;
							handler.sendEmptyMessage(handlemessagesubmitfailed);
						}
					}
					
					@Override
					public void onResult(ParserResult result) {
						flag = true;
						// A non-zero status only re-enables submission and shows nothing to the
						// user.
						if(result != null && result.getStatus() == 0){
							handler.sendEmptyMessage(handlemessagesubmitsuccess);
						}
					}
				});
			}
		}else{
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter hides the soft keyboard and is consumed, on both key down and key up, so it never
		// reaches the focused field.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputUtil.closeSoftInput(this);
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
}
