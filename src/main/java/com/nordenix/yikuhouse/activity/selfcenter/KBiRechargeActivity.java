/*
 * Takes a K-coin recharge amount from the user, checks it, and opens RechargeByUniPayActivity to
 * pay it by card. The order id is built locally from the logged-in user's id and the current time.
 * The amount is sent as a two-decimal string, and the title passed on defaults to "K币充值".
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * K币充值: 输入金额后到银联充值界面选卡支付
 */
public class KBiRechargeActivity extends BaseActivity {

	private CommonTopView kbi_recharge_top;
	private EditText et_recharge_money;
	private TextView tv_recharge_next;
	private String RoomTitle;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_recharge_next:
			String money = et_recharge_money.getText().toString().trim();
			double amount;
			try {
				// Empty or non-numeric input throws NumberFormatException and is reported as a
				// missing amount.
				amount = Double.parseDouble(money);
			} catch (NumberFormatException e) {
				ToastTools.showToast(this, "请输入充值金额");
				return;
			}
			// Zero and negative amounts are rejected.
			if (amount <= 0) {
				ToastTools.showToast(this, "充值金额必须大于0");
				return;
			}
			// Without a logged-in user no order id can be built, so the tap is silently ignored.
			if (AppContext.userinfo == null) {
				return;
			}
			// 充值单号: 用户ID + 下单时间
			String orderId = AppContext.userinfo.getUserID()
					+ new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
			Intent intent = new Intent(this, RechargeByUniPayActivity.class);
			intent.putExtra("OrderID", orderId);
			intent.putExtra("RoomTitle", RoomTitle);
			// For example, input 5 becomes "5.00" and 3.456 becomes "3.46". Locale.CHINA keeps '.'
			// as the decimal separator.
			intent.putExtra("TotalAmount", String.format(Locale.CHINA, "%.2f", amount));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_kbi_recharge_layout);
	}

	@Override
	public void findView() {
		kbi_recharge_top = (CommonTopView) findViewById(R.id.kbi_recharge_top);
		et_recharge_money = (EditText) findViewById(R.id.et_recharge_money);
		tv_recharge_next = (TextView) findViewById(R.id.tv_recharge_next);
	}

	@Override
	public void initData() {
		// Used only as the RoomTitle extra passed on; the top bar title is fixed below.
		RoomTitle = getIntent().getStringExtra("RoomTitle");
		if (RoomTitle == null) {
			RoomTitle = "K币充值";
		}
		kbi_recharge_top.setTitleText("K币充值");
		kbi_recharge_top.setIClickListener(new CommonTopView.IOnclickListener() {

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
		tv_recharge_next.setOnClickListener(this);
	}
}
