/*
 * Static screen for becoming a second-level agent: it inflates its layout and sets up only the top
 * bar, with back closing the activity.
 */
package com.nordenix.yikuhouse.activity;

import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.view.CommonTopView;

public class ApplySecondAgentActivity extends BaseActivity {

	private CommonTopView second_agent_common_top;
	
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.apply_second_agent_layout);
		
	}

	@Override
	public void findView() {
		// Top bar setup happens in findView rather than initData; this works because BaseActivity
		// calls setContentView first.
		second_agent_common_top = (CommonTopView) findViewById(R.id.second_agent_common_top);
		second_agent_common_top.setTitleText("成为二级代理");
		second_agent_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
			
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
	public void initData() {
		
	}

	@Override
	public void initListener() {
		
	}

}
