/*
 * Shows the agent menu: a titled top bar and three tappable rows that open the contract review,
 * deposit payment and agent management screens. setContentView loads the layout and keeps this
 * activity as mContext. findView looks up the top bar and rows, so it must run before initData and
 * initListener, which use those fields. initData wires the title and back button. initListener
 * makes this activity the click listener for each row, and onClick picks the screen to open from
 * the clicked view's id.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.view.CommonTopView;

//审核代理详情
public class CheckAgentDetailsActivity extends BaseActivity {
    private CommonTopView apply_agent_common_top;
    /**
     * Holds this activity, assigned in setContentView, and used as the source context for every
     * Intent built in onClick.
     */
    private Context mContext;
    private RelativeLayout rl_contract;
    private RelativeLayout rl_deposit;
    private RelativeLayout rl_management;

    @Override
    public void onClick(View v) {
        // The three row ids registered in initListener each start one activity. Any other id falls
        // to default and does nothing.
        switch (v.getId()) {
            case R.id.rl_contract:
                //审核合同
                Intent intent_contract=new Intent(mContext,CheckContractActivity.class);
                startActivity(intent_contract);
                break;
            case R.id.rl_deposit:
                //审核保证金
            Intent intent_deposit=new Intent(mContext,PayADepositActivity.class);
            startActivity(intent_deposit);
            break;
            case R.id.rl_management:
                // The management row opens AgentManagemenActivity and passes no extras, like the
                // other two rows.
                Intent intent_agent=new Intent(mContext,AgentManagemenActivity.class);
                startActivity(intent_agent);
                break;
            default:
                break;
        }

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.check_agent_details_layout);
        // onClick builds its Intents from mContext, so setContentView must have run before any row
        // can be clicked.
        mContext = this;
    }

    @Override
    public void findView() {
        apply_agent_common_top = (CommonTopView) findViewById(R.id.apply_agent_common_top);
        rl_contract = (RelativeLayout) findViewById(R.id.rl_contract);
        rl_deposit = (RelativeLayout) findViewById(R.id.rl_deposit);
        rl_management= (RelativeLayout) findViewById(R.id.rl_management);

    }

    @Override
    public void initData() {
        apply_agent_common_top.setTitleText("我的代理");
        // The next button does nothing here. Back only finishes this screen.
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
        // Passing this routes each row's clicks to the onClick switch above.
        rl_contract.setOnClickListener(this);
        rl_deposit.setOnClickListener(this);
        rl_management.setOnClickListener(this);


    }
}
