/*
 * Lists the coupons AppContext holds for the current order, split by the order price passed in the
 * "price" extra. Usable and not-usable coupons each get their own list view and adapter. When any
 * coupons are not usable, a label shows how many.
 */
package com.nordenix.yikuhouse.activity.order;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.adapter.MyCouponAdapter;
import com.nordenix.yikuhouse.bean.CouponBean;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券界面
 * 
 */
public class ToPayCouponActivity extends BaseActivity {
	private CommonTopView coupon_common_top;
	private MyListView lv_canuse, lv_notuse;
	private Context mContext;
	private TextView tv_notused;
	/**
	 * A working copy filled from AppContext, so the partition below does not change the shared
	 * list.
	 */
	private List<CouponBean> list = new ArrayList<CouponBean>();// 获取的优惠券信息
	private List<CouponBean> list_use = new ArrayList<CouponBean>();// 可用的优惠券信息
	private List<CouponBean> list_notuse = new ArrayList<CouponBean>();// 不可用的优惠券信息

	private MyCouponAdapter adapter, adapter_not;
	private double price = 0;

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_topay_coupon_layout);
		mContext = this;
	}

	@Override
	public void findView() {
		coupon_common_top = (CommonTopView) findViewById(R.id.coupon_common_top);
		lv_canuse = (MyListView) findViewById(R.id.lv_canuse);
		lv_notuse = (MyListView) findViewById(R.id.lv_notuse);
		tv_notused = (TextView) findViewById(R.id.tv_notused);
	}

	@Override
	public void initData() {
		// 获取传过来的订单价格
		price = Double.parseDouble(getIntent().getStringExtra("price"));
		coupon_common_top.setTitleText("优惠券");
		coupon_common_top.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {
				// 下一步操作

			}

			@Override
			public void onBackClick() {
				ToPayCouponActivity.this.finish();
			}
		});
		// 获取优惠券
		if (AppContext.getCoupons() != null) {
			list.addAll(AppContext.getCoupons());
		}
		//按订单价格将优惠券分为可用和不可用两组
		for (int i = 0; i < list.size(); i++) {
			// A coupon is usable when the order price is at least its getPrice value: price 300
			// with "200" is usable, but with "500" it is not.
			if (price >= Double.parseDouble(list.get(i).getPrice())) {
				list_use.add(list.get(i));
			} else {
				list_notuse.add(list.get(i));
			}
		}
		// The last argument differs between the two adapters: 0 for the usable list and 1 for the
		// other.
		adapter = new MyCouponAdapter(list_use, mContext, 0);
		adapter_not = new MyCouponAdapter(list_notuse, mContext, 1);
		lv_canuse.setAdapter(adapter);
		lv_notuse.setAdapter(adapter_not);
		if (list_notuse.size() > 0) {
			tv_notused.setVisibility(View.VISIBLE);
			tv_notused.setText("以下" + list_notuse.size() + "张优惠券不能用于此订单");
		} else {
			tv_notused.setVisibility(View.GONE);
		}

	}

	@Override
	public void initListener() {

	}

}
