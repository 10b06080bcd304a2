/*
 * Shows the logged-in user's agent application (name, status, region and validity period) and
 * offers pay, cancel and manage-listings entries chosen by the application status. getMyAgent runs
 * on every onResume. Its callback stores the parsed MyAgentBean in bean and posts a code to
 * mHanlder. handleMessage fills the views, copies the record ID into ProxyID, and shows or hides
 * each entry by status. onClick reads bean and ProxyID, so what the entries do depends on the last
 * successful load. Error code 1 clears the saved user and ends in LogoutUtil.logout.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.ResourceManagerActivity;
import com.nordenix.yikuhouse.bean.MyAgentBean;
import com.nordenix.yikuhouse.bean.ParseAgentBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonItemView;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * 我的代理Activity
 */
public class MyAgentActivity extends BaseActivity {

	private CommonTopView apply_agent_common_top;
	private TextView tv_agent_name;
	private TextView tv_agent_status;
	private TextView tv_agent_area;
	private TextView tv_agent_validate;
	private CommonItemView item_agent_pay;
	private CommonItemView item_agent_cancle;
	private CommonItemView item_agent_manager;
	private Context mContext;
	private static final int handlemessagegetdatasuccess = 0;
	private static final int handlemessagegetdatafailed = 1;
	private static final int handlemessaloginfailed = 2;
	/**
	 * Holds the error text from the last failed fetch; handleMessage shows it without extra
	 * wording.
	 */
	private String errmsg = "";
	/**
	 * Stays "" until a successful load is handled, and is passed as the "ProxyID" extra to the
	 * pay, review and cancel screens.
	 */
	private String ProxyID = "";
	/**
	 * Replaced by each successful fetch and null until the first one. onClick and handleMessage
	 * both read it on the main thread.
	 */
	private MyAgentBean bean = null;
	/**
	 * Divider that handleMessage shows or hides together with the cancel entry.
	 */
	private ImageView setting_split1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_agent_pay:
			if (bean != null && bean.getSqzt() != null) {// 申请状态：5-待付押金，6-已付押金

				// "5" opens PayADepositActivity and "6" opens ReviewThePayWayActivity; any other
				// status, or no data yet, makes this entry do nothing.
				if (bean.getSqzt().equals("5")) {
					Intent intent_pay = new Intent(mContext,
							PayADepositActivity.class);
					intent_pay.putExtra("ProxyID", ProxyID);
					startActivity(intent_pay);
				} else if (bean.getSqzt().equals("6")) {
					Intent intent_status = new Intent(mContext,
							ReviewThePayWayActivity.class);
					intent_status.putExtra("ProxyID", ProxyID);
					startActivity(intent_status);
				}
			}
			break;
		case R.id.item_agent_cancle:
			// Unlike the pay entry, this opens without checking bean, so before a load it passes
			// ProxyID as "".
			Intent intent_cancle = new Intent(mContext,
					CancleAgentActivity.class);
			intent_cancle.putExtra("ProxyID", ProxyID);
			startActivity(intent_cancle);
			break;
		case R.id.item_agent_manager:
			Intent intent_manager = new Intent(mContext,
					ResourceManagerActivity.class);
			// Tags the launch with fromPage 1; no ProxyID is sent to this screen.
			intent_manager.putExtra("fromPage", 1);
			startActivity(intent_manager);
			break;

		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_myagent_layout);
		mContext = this;
	}

	@Override
	public void findView() {
		apply_agent_common_top = (CommonTopView) findViewById(R.id.apply_agent_common_top);
		tv_agent_name = (TextView) findViewById(R.id.tv_agent_name);
		tv_agent_status = (TextView) findViewById(R.id.tv_agent_status);
		tv_agent_area = (TextView) findViewById(R.id.tv_agent_area);
		tv_agent_validate = (TextView) findViewById(R.id.tv_agent_validate);
		item_agent_pay = (CommonItemView) findViewById(R.id.item_agent_pay);
		item_agent_cancle = (CommonItemView) findViewById(R.id.item_agent_cancle);
		item_agent_manager = (CommonItemView) findViewById(R.id.item_agent_manager);
		setting_split1 = (ImageView) findViewById(R.id.setting_split1);

	}

	@Override
	public void initData() {
		apply_agent_common_top.setTitleText("我的代理");
		apply_agent_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
			
			@Override
			public void onNextClick() {
				
			}
			
			@Override
			public void onBackClick() {
				finish();
			}
		});

		// Styling is shared by all three entries, but the pay entry gets no name here;
		// handleMessage names it per status ("缴纳押金" or "缴纳押金情况").
		item_agent_pay.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
		item_agent_pay.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
		item_agent_pay.setNameDrawableLeft(R.drawable.agent_pay);
     
		item_agent_cancle
				.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
		item_agent_cancle.setNameTextColor(getResources().getColor(
				R.color.color_5c5c5c));
		item_agent_cancle.setNameDrawableLeft(R.drawable.agent_cancle);
		item_agent_cancle.setNameText("取消代理申请");

		item_agent_manager
				.setBackgroundResource(R.drawable.item_bg_nostroke_selector);
		item_agent_manager.setNameTextColor(getResources().getColor(
				R.color.color_5c5c5c));
		item_agent_manager.setNameDrawableLeft(R.drawable.agent_manager);
		item_agent_manager.setNameText("管理房源");

	}

	/**
	 * Fetching here rather than in initData reloads the status each time the screen returns, for
	 * example after the pay or cancel screen closes. With no logged-in user nothing is fetched and
	 * the views keep their old contents.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (AppContext.userinfo != null) {
			getMyAgent(AppContext.userinfo.getUserID(),
					AppContext.userinfo.getToken());
		}
	}

	@Override
	public void initListener() {
		item_agent_pay.setOnClickListener(this);
		item_agent_cancle.setOnClickListener(this);
		item_agent_manager.setOnClickListener(this);
	}

	/**
	 * 获取我的代理
	 */
	private void getMyAgent(String userid, String usertoken) {
		// With no network the user sees a toast, and the views and ProxyID keep whatever the last
		// load set.
		if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
			ToastTools.showToast(mContext, "请检查网络连接");
			// 网络连接错误处理
			return;
		} else {
			ServerDataManager.getInstance(mContext).getMyAgentData(
					userid,
					usertoken,
					new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed() {
							// 网络请求失败
						}

						@Override
						public void onResultError(int errorCode,
								String errorText) {
							// 接口返回错误
							if (errorCode == 1) {
								try {
									SPUtils.saveObject(mContext,
											"yiku",
											"userinfo", null);
								} catch (Exception e) {
									e.printStackTrace();
								}

								AppContext.userinfo = null;
								mHanlder.sendEmptyMessage(handlemessaloginfailed);
							} else {
								errmsg = errorText;
								mHanlder.sendEmptyMessage(handlemessagegetdatafailed);
							}

						}

						@Override
						public void onResult(ParserResult result) {
							// 请求成功，并且返回正确数据
							if (result != null && result.getStatus() == 0) {

								// The callback's result is cast to ParseAgentBean; the bean it
								// holds may still be null, which handleMessage checks before
								// touching any view.
								ParseAgentBean parseAgentBean = (ParseAgentBean) result;
								bean = parseAgentBean.getMyAgentBean();
								mHanlder.sendEmptyMessage(handlemessagegetdatasuccess);
							}

						}
					});

		}
	}

	private Handler mHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlemessagegetdatasuccess:
				// A null bean leaves every view and ProxyID as they were.
				if (bean != null) {
					tv_agent_name.setText(bean.getXingming());
					// Copied only here, so taps before the first successful load use "".
					ProxyID = bean.getID();
					
					if (bean.getSqzt() != null) {
						// Status "4" sits outside the else-if chain below, but none of those
						// branches match "4", so its settings stand. A status outside 4 to 8
						// leaves status text and visibility as the layout or the previous load set
						// them.
						if (bean.getSqzt().equals("4")) {
							tv_agent_status.setText("取消代理(审核中)");
							item_agent_pay.setVisibility(View.GONE);
							item_agent_cancle.setVisibility(View.GONE);
							setting_split1.setVisibility(View.GONE);
							item_agent_manager.setVisibility(View.VISIBLE);
						} 
						
							// For "5" only the pay entry (named "缴纳押金") and manage remain; cancel
							// and its divider are hidden.
							if (bean.getSqzt().equals("5")) {
								tv_agent_status.setText("待付押金");
								item_agent_pay.setNameText("缴纳押金");
								item_agent_pay.setVisibility(View.VISIBLE);
								item_agent_cancle.setVisibility(View.GONE);
								setting_split1.setVisibility(View.GONE);
								item_agent_manager.setVisibility(View.VISIBLE);
							} else if (bean.getSqzt().equals("6")) {
								// For "6" all three entries and the divider are shown, and the pay
								// entry becomes "缴纳押金情况", which opens the review screen.
								tv_agent_status.setText("已付押金");
								item_agent_pay.setNameText("缴纳押金情况");
								item_agent_pay.setVisibility(View.VISIBLE);
								item_agent_cancle.setVisibility(View.VISIBLE);
								setting_split1.setVisibility(View.VISIBLE);
								item_agent_manager.setVisibility(View.VISIBLE);
							} else if (bean.getSqzt().equals("7")) {
								// For "7" the pay and cancel entries and the divider are hidden
								// along with manage.
								tv_agent_status.setText("押金已取消");
								item_agent_pay.setVisibility(View.GONE);
								item_agent_cancle.setVisibility(View.GONE);
								setting_split1.setVisibility(View.GONE);
								// Only status 7 hides item_agent_manager; statuses 4, 5, 6 and 8
								// set it back to visible.
								item_agent_manager.setVisibility(View.GONE);
							} else if (bean.getSqzt().equals("8")) {
								// For "8" paying is hidden while cancel, its divider and manage
								// stay visible.
								tv_agent_status.setText("押金正在审核中");
								item_agent_pay.setVisibility(View.GONE);
								item_agent_cancle.setVisibility(View.VISIBLE);
								setting_split1.setVisibility(View.VISIBLE);
								item_agent_manager.setVisibility(View.VISIBLE);
							
						}
					}
					// Region and period are shown for every status; the period reads start + "到" +
					// end, so "A" and "B" give "A到B".
					tv_agent_area.setText(bean.getDlqy());
					tv_agent_validate.setText(bean.getDlksrq() + "到"
							+ bean.getDljsrq());
				}

				break;
			case handlemessagegetdatafailed:
				ToastTools.showToast(mContext, errmsg);
				break;
			case handlemessaloginfailed:
				// The user was already cleared in the error callback before this message was
				// posted.
				LogoutUtil.logout();
				break;
			default:
				break;
			}

		}
	};

}
