/*
 * Shows the signed-in user's bank cards, lets one be picked, and sends a UnionPay recharge or
 * payment request for the order whose ID, title and amount arrive as intent extras. initData reads
 * those extras, uses the title to choose the screen title and which one of three action buttons
 * shows, and then loads the card list. The network callbacks only set fields and post message
 * codes; the handler acts on those codes on the UI thread, by filling the list, showing toasts,
 * logging out or opening other screens. A broadcast receiver registered in onResume reloads the
 * cards when the save-information action arrives, and onDestroy unregisters it.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.activity.UniPayActivity;
import com.nordenix.yikuhouse.activity.landlord.SelectAccountActivity;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.MyBankCardActivity;
import com.nordenix.yikuhouse.adapter.WithDrawAdapter;
import com.nordenix.yikuhouse.bean.MyBankBean;
import com.nordenix.yikuhouse.bean.ShowBankBean;
import com.nordenix.yikuhouse.broadcastreceiver.YiKuBroadCastReceiver;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/*******
 * 银联充值界面
 */
public class RechargeByUniPayActivity extends BaseActivity {
	/**
	 * Created lazily in onResume; the null check means it is registered only once however often
	 * the screen resumes, and onDestroy unregisters it and sets it back to null.
	 */
	private YiKuBroadCastReceiver mReceiver;
	private Context mContext;
	private CommonTopView ctv_title_bar;// 标题栏
	private TextView tv_add_bank_card;// 添加银行卡
	private MyListView lv_cards;
	private TextView tv_drawback, tv_recharge;
	private TextView tv_drawback_second;
	private TextView tv_drawback_third;
	/**
	 * Guards RechargeByUni against overlapping requests: it is false while a request is in flight,
	 * and every callback path sets it back to true, so repeated taps during a request send
	 * nothing.
	 */
	private boolean flag = true;
	/**
	 * Parallel to ischecked: ischecked.get(i) tells whether list.get(i) is the selected card. The
	 * adapter is built over both lists, and they are rebuilt together after each successful load.
	 */
	private List<MyBankBean> list = new ArrayList<MyBankBean>();
	private WithDrawAdapter adapter;
	public List<Boolean> ischecked = new ArrayList<Boolean>();
	private String errmes = "";
	private String OrderID;// 订单id
	private String RoomTitle;// 房间名称
	private String TotalAmount;// 总费用
	/**
	 * Bank ID of the chosen card; null means no choice yet, and each list reload resets it to
	 * null.
	 */
	String accountid;// 账户ID
	/**
	 * Message codes posted from network callbacks; each code maps to one case in the handler's
	 * handleMessage.
	 */
	private static final int handlerloginfail = 0;
	private static final int handlemessagegetlistdnocard = 1;
	private static final int handlemessagesubmitfailed = 2;
	private static final int handlemessagegetlistdatasuccess = 3;
	private static final int handlerrechargeSuccess = 4;
	private static final int handlerpayfailed = 6;

	@Override
	public void setContentView() {
		mContext = this;
		setContentView(R.layout.recharge_by_uni_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mReceiver == null) {
			mReceiver = new YiKuBroadCastReceiver() {
				@Override
				public void onSaveInformation(Context context, Intent intent) {
					// Reloads the card list with the current user's phone number and token
					// whenever the broadcast is received.
					super.onSaveInformation(context, intent);
					// 获取银行卡信息
					ShowBankCard(AppContext.userinfo.getPhoneNo(),
							AppContext.userinfo.getToken());
				}
			};
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION");
			mContext.registerReceiver(mReceiver, intentFilter);
		}
	}

	@Override
	public void findView() {
		lv_cards = (MyListView) findViewById(R.id.lv_cards);
		tv_drawback = (TextView) findViewById(R.id.tv_drawback);// 银联充值
		ctv_title_bar = (CommonTopView) findViewById(R.id.ctv_title_bar);
		tv_drawback_second = (TextView) findViewById(R.id.tv_drawback_second);// 银联支付
		tv_drawback_third = (TextView) findViewById(R.id.tv_drawback_third);// 代理商充值
		tv_recharge = (TextView) findViewById(R.id.tv_recharge);// 帐号标题
		tv_add_bank_card = (TextView) findViewById(R.id.tv_add_bank_card);
		lv_cards.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears every flag and then sets the tapped one, so at most one card is marked;
				// for example, tapping position 1 of three cards gives [false, true, false]. The
				// adapter is then rebuilt over the same lists to redraw the marks.
				for (int i = 0; i < ischecked.size(); i++) {
					ischecked.set(i, false);
				}
				ischecked.set(position, true);
				accountid = list.get(position).getBankID();
				adapter = new WithDrawAdapter(mContext, list, ischecked);
				lv_cards.setAdapter(adapter);

			}
		});
	}

	@Override
	public void initData() {
		// Reads the views that findView looked up, so findView must already have run.
		OrderID = getIntent().getStringExtra("OrderID");
		RoomTitle = getIntent().getStringExtra("RoomTitle");
		TotalAmount = getIntent().getStringExtra("TotalAmount");
		// The title picks the mode and the visible button. "K币充值" shows tv_drawback, which sends
		// type "1"; "代理商押金充值" shows tv_drawback_third, which sends type "3"; any other title shows
		// tv_drawback_second, which sends type "2".
		if (RoomTitle.equals("K币充值")) {// 银联充值
			ctv_title_bar.setTitleText("银联充值");
			tv_recharge.setText("充值帐号");
			tv_drawback.setVisibility(View.VISIBLE);
			tv_drawback_second.setVisibility(View.GONE);
			tv_drawback_third.setVisibility(View.GONE);
		} else if (RoomTitle.equals("代理商押金充值")) {// 代理商押金充值
			ctv_title_bar.setTitleText("押金充值");
			tv_recharge.setText("支付帐号");
			tv_drawback.setVisibility(View.GONE);
			tv_drawback_second.setVisibility(View.GONE);
			tv_drawback_third.setVisibility(View.VISIBLE);
		} else {// 银联支付
			ctv_title_bar.setTitleText("银联支付");
			tv_recharge.setText("支付帐号");
			tv_drawback_second.setVisibility(View.VISIBLE);
			tv_drawback.setVisibility(View.GONE);
			tv_drawback_third.setVisibility(View.GONE);
		}
		ctv_title_bar.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {

			}

			@Override
			public void onBackClick() {
				finish();
			}
		});
		// Cards are loaded only when a user is logged in; otherwise the list stays empty.
		if (AppContext.userinfo != null) {
			ShowBankCard(AppContext.userinfo.getPhoneNo(),
					AppContext.userinfo.getToken());
		}
	}

	@Override
	public void initListener() {
		tv_drawback.setOnClickListener(this);
		tv_drawback_second.setOnClickListener(this);
		tv_drawback_third.setOnClickListener(this);
		tv_add_bank_card.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 跳转到添加银行卡界面
		case R.id.tv_add_bank_card:
			Intent intent = new Intent(mContext, MyBankCardActivity.class);
			intent.putExtra("BankCard", "支付");
			startActivity(intent);
			break;
		case R.id.tv_drawback:// 银联充值（K币充值）
			// A lone card is used without being tapped: with one card, its ID is sent straight
			// away. With several cards and none tapped, a toast asks the user to choose. The other
			// two cases follow the same rule and differ only in the type string.
			if (list.size() == 1) {
				accountid = list.get(0).getBankID();
				RechargeByUni(OrderID, RoomTitle, TotalAmount, accountid, "1");
			} else if (accountid == null) {
				ToastTools.showToast(mContext, "请选择银行卡");
			} else {
				RechargeByUni(OrderID, RoomTitle, TotalAmount, accountid, "1");
			}

			break;
		case R.id.tv_drawback_second:// 银联支付
			if (list.size() == 1) {
				accountid = list.get(0).getBankID();
				RechargeByUni(OrderID, RoomTitle, TotalAmount, accountid, "2");
			} else if (accountid == null) {
				ToastTools.showToast(mContext, "请选择银行卡");
			} else {
				RechargeByUni(OrderID, RoomTitle, TotalAmount, accountid, "2");
			}
			break;
		case R.id.tv_drawback_third:// 代理商充值(代理商押金充值)
			if (list.size() == 1) {
				accountid = list.get(0).getBankID();
				RechargeByUni(OrderID, RoomTitle, TotalAmount, accountid, "3");
			} else if (accountid == null) {
				ToastTools.showToast(mContext, "请选择银行卡");
			} else {
				RechargeByUni(OrderID, RoomTitle, TotalAmount, accountid, "3");
			}
			break;
		default:
			break;
		}
	}

	/********************************************** 接口请求 ********************************************************/
	/********************************************** 获取银行卡列表 ********************************************************/
	private void ShowBankCard(String phoneno, String token) {
		// No request is made without a network connection; only a toast is shown.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).showBankCard(phoneno, token,
					new NetworkManager.NetResultCallBack() {
						@Override
						public void onResultFailed() {

						}

						@Override
						public void onResultError(int errorCode, String errorText) {
							// Error code 1 means validation failed: the saved and in-memory user
							// info are cleared before the handler logs out.
							if (errorCode == 1) {// 验证失败
								try {
									SPUtils.saveObject(mContext, "yiku",
											"userinfo", null);
								} catch (Exception e) {
									e.printStackTrace();
								}
								AppContext.userinfo = null;
								handler.sendEmptyMessage(handlerloginfail);
							} else if (errorText.equals("无")) {// 无银行卡
								handler.sendEmptyMessage(handlemessagegetlistdnocard);
							} else {// 请求数据失败
								errmes = errorText;
								handler.sendEmptyMessage(handlemessagesubmitfailed);
							}

						}

						@Override
						public void onResult(ParserResult result) {
							if (result != null) {
								// Only status 0 with a non-empty card list replaces the list. An
								// empty or missing list is handled like the no-card case, and
								// other statuses are ignored.
								if (result.getStatus() == 0) {
									ShowBankBean bankbean = (ShowBankBean) result;
									if (bankbean.getBank() != null
											&& bankbean.getBank().size() != 0) {
										if (bankbean.getBank() != null) {
											// The list is cleared and refilled in place, so the
											// adapter's reference stays valid; the handler then
											// resizes ischecked to match.
											list.clear();
											list.addAll(bankbean.getBank());
											handler.sendEmptyMessage(handlemessagegetlistdatasuccess);
										}

									} else {
										handler.sendEmptyMessage(handlemessagegetlistdnocard);
									}
								}
							}
						}
					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	/********************************************** 银联支付、充值 ********************************************************/
	private void RechargeByUni(final String OrderID,
			final String RoomTitle, final String TotalAmount, final String BankID,
			final String Type) {
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			// Drops the call while an earlier request is still pending.
			if (flag) {
				flag = false;
				ServerDataManager.getInstance(mContext).getUniPay(OrderID,
						RoomTitle, TotalAmount, BankID, Type,
						AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
							@Override
							public void onResultFailed() {
								flag = true;
							}

							@Override
							public void onResultError(int errorCode,
									String errorText) {
								flag = true;
								// Only error code 10 shows a message, a toast about credit cards;
								// other errors just re-enable requests.
								if (errorCode == 10) {
									handler.sendEmptyMessage(handlerpayfailed);
								}
							}

							@Override
							public void onResult(ParserResult result) {
								flag = true;
								if (result != null) {
									if (result.getStatus() == 0) {// 请求成功
										handler.sendEmptyMessage(handlerrechargeSuccess);

									}
								}
							}
						});
			}
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}
	}

	/***************************************************** 接口请求数据 ****************************************************/
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlerloginfail:// 验证失败
				LogoutUtil.logout();
				break;
			case handlemessagesubmitfailed:
				ToastTools.showToast(mContext, errmes);
				break;
			case handlemessagegetlistdnocard:// 无银行卡
				Intent intent = new Intent(mContext, SelectAccountActivity.class);
				startActivity(intent);
				finish();
				break;
			case handlemessagegetlistdatasuccess:// 有银行卡
				// Rebuilds the flags as one false per loaded card and clears accountid, so an old
				// selection can't refer to a card position that changed.
				ischecked.clear();
				accountid = null;
				for (int i = 0; i < list.size(); i++) {
					ischecked.add(false);
				}
				adapter = new WithDrawAdapter(mContext, list, ischecked);
				lv_cards.setAdapter(adapter);

				break;
			case handlerrechargeSuccess:// 充值或者支付请求成功
				// Passes the order fields and the chosen account ID on to UniPayActivity; this
				// screen is not finished, so going back returns here.
				Intent intent2 = new Intent();
				Bundle bundle = new Bundle();
				intent2.setClass(mContext, UniPayActivity.class);
				bundle.putString("OrderID", OrderID);
				bundle.putString("RoomTitle", RoomTitle);
				bundle.putString("TotalAmount", TotalAmount);
				bundle.putString("AccountId", accountid);
				intent2.putExtras(bundle);
				startActivity(intent2);
				break;
			case handlerpayfailed:
				ToastTools.showToast(mContext, "不用使用信用卡进行充值操作");
				break;
			default:
				break;
			}

		};
	};

	@Override
	protected void onDestroy() {
		// Undoes the registration from onResume; the null check skips this if onResume never ran.
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		super.onDestroy();
	}
}
