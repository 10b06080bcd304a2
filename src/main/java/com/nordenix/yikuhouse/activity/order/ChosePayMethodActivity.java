/*
 * Shows the order being paid, with title, address and price read from the launching intent, and
 * lets the user pay it by bank card or through the UnionPay control. initData fills the header and
 * creates the UnionPayUtils that onClick later uses, and it writes to the views that findView
 * looks up, so findView has to run first. The bank-card choice hands off to
 * RechargeByUniPayActivity. The control choice reports back through onActivityResult, which on
 * success broadcasts an order refresh and closes the screen.
 */
package com.nordenix.yikuhouse.activity.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.activity.selfcenter.RechargeByUniPayActivity;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.utils.UnionPayUtils;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.improve.utils.NoticeSendUtil;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * 选择支付方式: 银联控件支付, 或银行卡(银联在线)支付。
 * extras: price 应付金额, orderId 订单号, title 房间标题, desDetail 房间地址
 */
public class ChosePayMethodActivity extends BaseActivity {

	private CommonTopView common_top;
	private TextView tv_pay_method_title, tv_pay_method_des, tv_pay_method_price, tv_pay_method_submit;
	private RadioGroup rg_pay_method;
	private String price, orderId, title, desDetail;
	private UnionPayUtils unionPayUtils;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pay_method_submit:
			// A blank order id or price means the extras were missing, so nothing is opened and no
			// payment starts.
			if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(price)) {
				ToastTools.showToast(this, "订单信息不存在");
				return;
			}
			// Any other checked id, including -1 when no button is checked, falls through to the
			// UnionPay control branch.
			if (rg_pay_method.getCheckedRadioButtonId() == R.id.rb_pay_bankcard) {
				// 银行卡支付: 选卡后走银联在线支付
				Intent intent = new Intent(this, RechargeByUniPayActivity.class);
				// The keys passed on are capitalised (OrderID, RoomTitle, TotalAmount), unlike the
				// lower-case keys read in initData, and desDetail is not forwarded.
				intent.putExtra("OrderID", orderId);
				intent.putExtra("RoomTitle", title);
				intent.putExtra("TotalAmount", price);
				startActivity(intent);
			} else {
				unionPayUtils.startUnionPay(orderId, price, Constant.UNION_PAY_TYPE_FOR_OTHER);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_chose_pay_method_layout);
	}

	@Override
	public void findView() {
		common_top = (CommonTopView) findViewById(R.id.common_top);
		tv_pay_method_title = (TextView) findViewById(R.id.tv_pay_method_title);
		tv_pay_method_des = (TextView) findViewById(R.id.tv_pay_method_des);
		tv_pay_method_price = (TextView) findViewById(R.id.tv_pay_method_price);
		tv_pay_method_submit = (TextView) findViewById(R.id.tv_pay_method_submit);
		rg_pay_method = (RadioGroup) findViewById(R.id.rg_pay_method);
	}

	@Override
	public void initData() {
		// Created here rather than in onClick, so the submit handler depends on initData having
		// run.
		unionPayUtils = new UnionPayUtils(this);
		price = getIntent().getStringExtra("price");
		orderId = getIntent().getStringExtra("orderId");
		title = getIntent().getStringExtra("title");
		desDetail = getIntent().getStringExtra("desDetail");
		common_top.setTitleText("选择支付方式");
		common_top.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {

			}

			@Override
			public void onBackClick() {
				finish();
			}
		});
		tv_pay_method_title.setText(title);
		tv_pay_method_des.setText(desDetail);
		// A missing price shows just the currency sign instead of "￥null".
		tv_pay_method_price.setText("￥" + (price == null ? "" : price));
	}

	@Override
	public void initListener() {
		tv_pay_method_submit.setOnClickListener(this);
	}

	/**
	 * 银联控件支付结果: extra "pay_result" 为 success / fail / cancel
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result that carries no extras is ignored, with no toast.
		if (data == null || data.getExtras() == null) {
			return;
		}
		String payResult = data.getExtras().getString("pay_result");
		// equalsIgnoreCase on a null pay_result returns false, so a missing value matches no
		// branch and shows nothing.
		if ("success".equalsIgnoreCase(payResult)) {
			ToastTools.showToast(this, "订单支付成功");
			// The broadcast goes out before finish() so that screens listening for
			// BROADCAST_GUEST_ORDER_REFRESH can reload the paid order.
			NoticeSendUtil.sendNotice(this, Constant.BROADCAST_GUEST_ORDER_REFRESH);
			finish();
		} else if ("fail".equalsIgnoreCase(payResult)) {
			ToastTools.showToast(this, "订单支付失败，请重新支付");
		} else if ("cancel".equalsIgnoreCase(payResult)) {
			ToastTools.showToast(this, "您已取消支付");
		}
	}
}
