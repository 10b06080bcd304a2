/*
 * Shows the settlement-method screen under a title bar whose back button closes it. The screen has
 * no other behavior.
 */
package com.nordenix.yikuhouse.activity.selfcenter.landlord;

import android.content.Context;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * <p>
 * Title:SettlementWayActivity
 * <p>
 * Description: 结算方式
 */
public class SettlementWayActivity extends BaseActivity {

    private Context mContext;
    private CommonTopView ctv_title;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.settlement_way_layout);
        mContext = this;
    }

    @Override
    public void findView() {
        ctv_title = (CommonTopView) findViewById(R.id.ctv_title);
    }

    @Override
    public void initData() {
        ctv_title.setTitleText("结算方式");
        // Only the back callback acts; the next-button callback is empty.
        ctv_title.setIClickListener(new CommonTopView.IOnclickListener() {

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
