/*
 * Agent management screen: tapping most rows only shows a toast with the row's label, while
 * tapping rl_change_agent_area expands or collapses ll_operation_agent and swaps its two arrow
 * icons. BaseActivity.onCreate calls setContentView, findView, initData and initListener in that
 * order, so every field below is bound before any listener is attached and before onClick can run.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 *	代理管理页面
 */
public class AgentManagemenActivity extends BaseActivity {

	private CommonTopView apply_agent_common_top;
	private RelativeLayout rl_add_new_agent_area;	//新增一级代理区域
	private RelativeLayout rl_my_business;			//我的商家
	private RelativeLayout rl_change_agent_area;	//变更代理区域
	private RelativeLayout rl_check_agent_area;		//查看二级代理名单
	private RelativeLayout rl_agent_situation;		//二级代理业务情况
	private ImageView iv_change_area_before;		//变更代理左箭头
	private ImageView iv_change_area_now;			//变更代理下箭头
	private LinearLayout ll_operation_agent;		//二级操作布局
	private RelativeLayout rl_change_area;			//变更区域
	private RelativeLayout rl_cancel_area;			//取消区域
	
	private Context mContext;
	/**
	 * True while ll_operation_agent is open from the change-area row; it starts false and is
	 * negated on every tap of that row.
	 */
	private boolean flag = false; //代理操作标志
	
	@Override
	public void onClick(View v) {
		// Every clickable row registers this activity as its listener in initListener, so one
		// switch on the view id handles all taps.
		switch (v.getId()) {
		case R.id.rl_add_new_agent_area:
			ToastTools.showToast(mContext, "新增一级代理区域");
			break;
		case R.id.rl_my_business:
			ToastTools.showToast(mContext, "我的商家");
			
			break;
		case R.id.rl_change_agent_area:
			// Toggle: with flag false, the panel and the down arrow are shown, the left arrow is
			// hidden and flag becomes true; the next tap reverses all three and sets flag back to
			// false. flag ? false : true is plain negation.
			if (!flag) {
				ll_operation_agent.setVisibility(View.VISIBLE);
				iv_change_area_before.setVisibility(View.GONE);
				iv_change_area_now.setVisibility(View.VISIBLE);
				flag = flag ? false : true;
			} else {
				flag = flag ? false : true;
				ll_operation_agent.setVisibility(View.GONE);
				iv_change_area_before.setVisibility(View.VISIBLE);
				iv_change_area_now.setVisibility(View.GONE);
			}
			
			break;
		case R.id.rl_check_agent_area:
			ToastTools.showToast(mContext, "查看二级代理名单");
			break;
		case R.id.rl_agent_situation:
			ToastTools.showToast(mContext, "二级代理业务情况");
			break;
		// These two rows only show the fixed toasts "1" and "2".
		case R.id.rl_change_area:
			ToastTools.showToast(mContext, "1");
			break;
		case R.id.rl_cancel_area:
			ToastTools.showToast(mContext, "2");
			break;
		default:
			break;
		}
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.agent_manage_layout);
		// mContext is this activity, kept for the ToastTools calls in onClick.
		mContext = this;
	}

	@Override
	public void findView() {
		apply_agent_common_top = (CommonTopView) findViewById(R.id.apply_agent_common_top);
		rl_add_new_agent_area = (RelativeLayout) findViewById(R.id.rl_add_new_agent_area);
		rl_change_agent_area = (RelativeLayout) findViewById(R.id.rl_change_agent_area);
		rl_check_agent_area = (RelativeLayout) findViewById(R.id.rl_check_agent_area);
		rl_agent_situation = (RelativeLayout) findViewById(R.id.rl_agent_situation);
		rl_my_business = (RelativeLayout) findViewById(R.id.rl_my_business);
		iv_change_area_before = (ImageView) findViewById(R.id.iv_change_area_before);
		iv_change_area_now = (ImageView) findViewById(R.id.iv_change_area_now);
		ll_operation_agent = (LinearLayout) findViewById(R.id.ll_operation_agent);
		rl_cancel_area = (RelativeLayout) findViewById(R.id.rl_cancel_area);
		rl_change_area = (RelativeLayout) findViewById(R.id.rl_change_area);
	}

	@Override
	public void initData() {
		apply_agent_common_top.setTitleText("代理管理");
		// Back finishes the screen; the next action is left empty.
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
		rl_add_new_agent_area.setOnClickListener(this);
		rl_change_agent_area.setOnClickListener(this);
		rl_check_agent_area.setOnClickListener(this);
		rl_agent_situation.setOnClickListener(this);
		rl_my_business.setOnClickListener(this);
		rl_change_area.setOnClickListener(this);
		rl_cancel_area.setOnClickListener(this);
	}

}
