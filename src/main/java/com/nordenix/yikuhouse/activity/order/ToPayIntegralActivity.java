/*
 * Shows the points-for-cash rules page with the user's points balance, taken from the "integral"
 * intent extra; the back button closes it.
 */
package com.nordenix.yikuhouse.activity.order;

import android.view.View;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 *	积分界面
 *
 */
public class ToPayIntegralActivity extends BaseActivity {
	
	private CommonTopView topay_common_top;
	private TextView tv_myintegral_topay;
	/**
	 * Starts empty, but initData overwrites it with the intent extra.
	 */
	private String myintegral="";
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_topay_integral_layout);
	}

	@Override
	public void findView() {
		topay_common_top = (CommonTopView) findViewById(R.id.topay_common_top);
		tv_myintegral_topay = (TextView) findViewById(R.id.tv_myintegral_topay);
	}

	@Override
	public void initData() {
		topay_common_top.setTitleText("积分抵现规则");
		topay_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
			
			@Override
			public void onNextClick() {
				//下一步操作
				
			}
			
			@Override
			public void onBackClick() {
				ToPayIntegralActivity.this.finish();
			}
		});
		myintegral=getIntent().getStringExtra("integral");
		// An empty string, which PayOrderActivity sends before its pay info loads, leaves the
		// layout's default text. A missing extra is null, and calling equals on it would throw.
		if(!myintegral.equals("")){
			tv_myintegral_topay.setText(myintegral+"积分");
		}
	}

	@Override
	public void initListener() {

	}

}
