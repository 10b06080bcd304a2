/*
 * Payment-proof upload screen for the interest-free authorization, built the same way as
 * ApplyInterestActivity but inflating activity_no_interest_layout. Each checkbox shows or hides
 * its own payment section, and the submit click reaches onClick, which handles no ids.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 *	免息授权   缴费凭证上传
 */
public class ApplyNoInterestActivity extends BaseActivity {

	private CommonTopView apply_agent_common_top;
	private TextView tv_sumbit;
	private CheckBox cb_pay_bankcard;
	private CheckBox cb_pay_cash;
	private LinearLayout ll_pay_cash;
	private LinearLayout ll_pay_bankcard;
	private Context mContext;
	@Override
	public void onClick(View v) {
		// With no case labels, every click, tv_sumbit included, ends in default and has no effect.
		switch (v.getId()) {
		
		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_no_interest_layout);
		mContext = this;
	}

	@Override
	public void findView() {
		// findView only binds views; listeners are added in initListener, which BaseActivity calls
		// after initData.
		apply_agent_common_top = (CommonTopView) findViewById(R.id.apply_agent_common_top);
		tv_sumbit = (TextView) findViewById(R.id.tv_sumbit);
		cb_pay_bankcard = (CheckBox) findViewById(R.id.cb_pay_bankcard);
		cb_pay_cash = (CheckBox) findViewById(R.id.cb_pay_cash);
		ll_pay_cash = (LinearLayout) findViewById(R.id.ll_pay_cash);
		ll_pay_bankcard = (LinearLayout) findViewById(R.id.ll_pay_bankcard);
	}

	@Override
	public void initData() {
		// Same title as the interest screen; back finishes the activity and next does nothing.
		apply_agent_common_top.setTitleText("缴费凭证上传");
		apply_agent_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
			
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
		tv_sumbit.setOnClickListener(this);
		// Checking cb_pay_cash makes ll_pay_cash visible, and unchecking sets it to GONE so it
		// takes no layout space; the bank-card pair below behaves the same way, independently of
		// this one.
		cb_pay_cash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ll_pay_cash.setVisibility(View.VISIBLE);
				} else {
					ll_pay_cash.setVisibility(View.GONE);
				}
			}
		});
		cb_pay_bankcard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ll_pay_bankcard.setVisibility(View.VISIBLE);
				} else {
					ll_pay_bankcard.setVisibility(View.GONE);
				}
			}
		});
	}

}
