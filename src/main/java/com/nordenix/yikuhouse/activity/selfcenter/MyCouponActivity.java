/*
 * Loads the signed-in user's coupons once when the page opens and shows how many there are.
 * getCoupons runs only when a network is available. Its success callback appends the coupons to
 * list and posts handlemessagesuccess. The handler then writes the count and binds an
 * AllCouponAdapter to the ListView. Error code 1 clears the stored login and triggers
 * LogoutUtil.logout through the handler.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.adapter.AllCouponAdapter;
import com.nordenix.yikuhouse.bean.CouponBean;
import com.nordenix.yikuhouse.bean.ParserCouponsBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券界面
 */

public class MyCouponActivity extends BaseActivity {
	private CommonTopView coupon_common_top;
	private Context mContext;
	private ListView lv_coupons;
	/**
	 * Written only by the success callback in getCoupons and read by the handler. It is never
	 * cleared, so each fetch appends to it.
	 */
	private List<CouponBean> list = new ArrayList<>();
	private AllCouponAdapter adapter;
	private static final int handlemessagesuccess = 0;
	private static final int handlerloginfail = 1;
	private TextView tv_coupon_num;

	@Override
	public void onClick(View v) {
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case handlemessagesuccess:
				// This runs only after a non-empty fetch. An empty coupon list posts no message,
				// so the count text keeps whatever the layout set.
				tv_coupon_num.setText("共有"+list.size()+"张可用优惠券");
				if (list.size() > 0) {
					// A new adapter is built from list on each success message.
					adapter = new AllCouponAdapter(list, mContext);
					lv_coupons.setAdapter(adapter);
				}
				break;
			case handlerloginfail:
				// Runs after the callback has already removed the persisted user and set
				// AppContext.userinfo to null.
				LogoutUtil.logout();
				break;
		    default:
			break;
			}
		};
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_mycoupon_layout);
		mContext = this;
	}

	@Override
	public void findView() {
		coupon_common_top = (CommonTopView) findViewById(R.id.coupon_common_top);
		lv_coupons = (ListView) findViewById(R.id.lv_coupons);
		tv_coupon_num = (TextView) findViewById(R.id.tv_coupon_num);
	}

	@Override
	public void initData() {
		coupon_common_top.setTitleText("优惠券");
		getCoupons();
		coupon_common_top.setIClickListener(new CommonTopView.IOnclickListener() {

					@Override
					public void onNextClick() {
						
					}

					@Override
					public void onBackClick() {
						finish();
					}
				});
	}

	@Override
	public void initListener() {

	}

	private void getCoupons() {
		// With no network, a toast is shown and no request is sent.
		if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
			ServerDataManager.getInstance(mContext).getCoupons(
					AppContext.userinfo.getPhoneNo(),
					AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

						@Override
						public void onResultFailed() {

						}

						@Override
						public void onResultError(int errorCode,
								String errorText) {
							if (errorCode == 1) {
								try {
									SPUtils.saveObject(mContext, "yiku",
											"userinfo", null);
								} catch (Exception e) {
									e.printStackTrace();
								}
								AppContext.userinfo = null;
								handler.sendEmptyMessage(handlerloginfail);
							}

						}

						@Override
						public void onResult(ParserResult result) {
							// Success means status 0. The result is then cast to ParserCouponsBean
							// to reach the coupon list.
							if (result != null && result.getStatus() == 0) {
								ParserCouponsBean bean = (ParserCouponsBean) result;
								if (bean.getCoupons() != null
										&& bean.getCoupons().size() > 0) {
									list.addAll(bean.getCoupons());
									handler.sendEmptyMessage(handlemessagesuccess);
								}

							}
						}

					});
		} else {
			ToastTools.showToast(mContext, "请检查网络连接");
		}

	}
}
