/*
 * Shows a page explaining the points-for-cash rules, whose content comes entirely from its layout,
 * with a titled top bar whose back button closes the screen.
 */
package com.nordenix.yikuhouse.activity;

import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.view.CommonTopView;

public class CountsExchangeActivity extends BaseActivity{
    private CommonTopView common_top;
    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_counts_exchange_layout);

    }

    @Override
    public void findView() {
        // initData uses this view, so findView must run first.
        common_top=(CommonTopView)findViewById(R.id.common_top);

    }

    @Override
    public void initData() {
        common_top.setTitleText("积分抵现规则");
        // Only back is handled. The next button does nothing, and initListener registers no other
        // listeners.
        common_top.setIClickListener(new CommonTopView.IOnclickListener() {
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

    }
}
