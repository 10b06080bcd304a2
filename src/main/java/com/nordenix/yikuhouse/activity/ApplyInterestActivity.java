/*
 * Payment-proof upload screen where two checkboxes each reveal their own detail section, one for
 * cash and one for bank card. The submit view is routed to onClick, whose switch has no case for
 * it, so tapping it does nothing.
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

public class ApplyInterestActivity extends BaseActivity {

	private CommonTopView apply_agent_common_top;
	private TextView tv_sumbit;
	private CheckBox cb_pay_bankcard;
	private CheckBox cb_pay_cash;
	private LinearLayout ll_pay_cash;
	private LinearLayout ll_pay_bankcard;
	
	private Context mContext;
	
	@Override
	public void onClick(View v) {
		// With no case labels, every click, including tv_sumbit, falls through to default and has
		// no effect.
		switch (v.getId()) {
		
		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_interest_layout);
		mContext = this;
	}

	@Override
	public void findView() {
		apply_agent_common_top = (CommonTopView) findViewById(R.id.apply_agent_common_top);
		tv_sumbit = (TextView) findViewById(R.id.tv_sumbit);
		cb_pay_bankcard = (CheckBox) findViewById(R.id.cb_pay_bankcard);
		cb_pay_cash = (CheckBox) findViewById(R.id.cb_pay_cash);
		ll_pay_cash = (LinearLayout) findViewById(R.id.ll_pay_cash);
		ll_pay_bankcard = (LinearLayout) findViewById(R.id.ll_pay_bankcard);
	}

	@Override
	public void initData() {
		apply_agent_common_top.setTitleText("缴费凭证上传");
		apply_agent_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
			
			@Override
			public void onNextClick() {
				
			}
			
			@Override
			public void onBackClick() {
				// The top bar's back action closes this screen; the next action does nothing.
				finish();
			}
		});
	}

	@Override
	public void initListener() {
		tv_sumbit.setOnClickListener(this);
		// The two checkboxes are independent: checking one never unchecks the other, so both
		// sections can be visible together, and each section follows only its own box's checked
		// state.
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
