/*
 * Account-type picker in which only the bank card row is looked up and wired. A click on it opens
 * BankDetailedInfo with fixed flags and isRefresh extras, then closes this screen. The fromPage
 * value read in initData decides whether a fromPage extra goes along.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.BankDetailedInfo;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.view.CommonTopView;

public class SelectAccountActivity extends BaseActivity {

	private CommonTopView cTopView;
	private RelativeLayout rl_my_weixin, rl_my_zhifubao, rl_my_bankcard;
	private Context mContext;
	private int from_page;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_my_bankcard:
			Intent intent = new Intent();
			intent.setClass(mContext, BankDetailedInfo.class);
			// WITHDRAW_PAGE is passed on only when this screen itself came with it; otherwise
			// BankDetailedInfo gets no fromPage extra.
			if(from_page==Constant.WITHDRAW_PAGE){
				intent.putExtra("fromPage", Constant.WITHDRAW_PAGE);
			}
			intent.putExtra("flags", 0);
			intent.putExtra("isRefresh", "2");
			startActivity(intent);
			// Finishing here means leaving BankDetailedInfo does not return to this picker.
			finish();
			break;

		default:
			break;
	
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.select_accout_layout);
		mContext = this;
	}

	@Override
	public void findView() {
		cTopView = (CommonTopView) findViewById(R.id.ctv_title);
		rl_my_bankcard = (RelativeLayout) findViewById(R.id.rl_my_bankcard);

	}

	@Override
	public void initData() {
		cTopView.setTitleText("添加账户");
		// Defaults to 0 when no fromPage extra was given, so nothing is forwarded.
		from_page = getIntent().getIntExtra("fromPage", 0);
		cTopView.setIClickListener(new CommonTopView.IOnclickListener() {

			@Override
			public void onNextClick() {

			}

			@Override
			public void onBackClick() {
				SelectAccountActivity.this.finish();
			}
		});

	}

	@Override
	public void initListener() {
		// The top view also gets this listener; its id matches no case, so its clicks fall to
		// default.
		cTopView.setOnClickListener(this);
		rl_my_bankcard.setOnClickListener(this);
	}

}
