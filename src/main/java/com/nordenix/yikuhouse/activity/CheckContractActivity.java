/*
 * Shows a contract detail page whose content comes entirely from its layout, plus a titled top bar
 * whose back button closes the screen. findView must run before initData, which uses the top bar
 * it looks up.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * 查看合同协议
 */
public class CheckContractActivity extends BaseActivity {
    private CommonTopView apply_agent_common_top;
    private Context mContext;
    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.check_contract);
        mContext=this;
    }

    @Override
    public void findView() {
        apply_agent_common_top = (CommonTopView) findViewById(R.id.apply_agent_common_top);
    }

    @Override
    public void initData() {
        // Only the title and back action are set. No contract data is loaded or bound here.
        apply_agent_common_top.setTitleText("查看合同明细");
        apply_agent_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {

            }

            @Override
            public void onBackClick() {
                // Back simply finishes. There are no result or extras for the caller to read.
                finish();
            }
        });
    }

    @Override
    public void initListener() {

    }
}
