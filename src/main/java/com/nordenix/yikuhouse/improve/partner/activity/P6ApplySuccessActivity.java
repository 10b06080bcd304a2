/*
 * Shows the result of a city application: the name, application time and area arrive as intent
 * extras. getBundleData copies them into fields, and setData writes them into the labels. This
 * happens on first launch through initBundle and initData, and again whenever onNewIntent delivers
 * new extras. One button reopens the application form; the other closes the form together with
 * this page.
 */
package com.nordenix.yikuhouse.improve.partner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.common.utils.CacheActivity;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * Acticity 城市申请成功页面
 */

public class P6ApplySuccessActivity extends BaseActivity implements View.OnClickListener, CommonTopView.IOnclickListener {

    private CommonTopView topView;
    private TextView tv_apply_man, tv_apply_time, tv_apply_address, tv_apply_again, tv_apply_close;
    /**
     * Copies of the launching extras; they are changed only by getBundleData.
     */
    private String mStatus, mApplyTime, mArea, mName;

    @Override
    public void netResultOnSuccess(ParserResult result) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_panrner_apply_success;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        getBundleData(bundle);
        return super.initBundle(bundle);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new extras replace all four fields, then setData refreshes the labels, so a reused
        // instance shows the latest application rather than the first one.
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        getBundleData(bundle);
        setData();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        topView = (CommonTopView) findViewById(R.id.top_view);
        tv_apply_man = (TextView) findViewById(R.id.tv_apply_man);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
        tv_apply_address = (TextView) findViewById(R.id.tv_apply_address);
        tv_apply_again = (TextView) findViewById(R.id.tv_apply_again);
        tv_apply_close = (TextView) findViewById(R.id.tv_apply_close);
        topView.setTitleText(getResources().getString(R.string.partner_apply_success));
    }

    @Override
    protected void initData() {
        super.initData();
        setData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_apply_again.setOnClickListener(this);
        tv_apply_close.setOnClickListener(this);
        topView.setIClickListener(this);
    }

    private void setData() {
        // An empty or missing value leaves the label's current text untouched instead of blanking
        // it.
        if (!TextUtils.isEmpty(mName)) {
            tv_apply_man.setText(mName);
        }
        if (!TextUtils.isEmpty(mApplyTime)) {
            tv_apply_time.setText(mApplyTime);
        }
        if (!TextUtils.isEmpty(mArea)) {
            tv_apply_address.setText(mArea);
        }
    }

    private void getBundleData(Bundle bundle) {
        // The keys match those put by P6CityApplyActivity.netResultOnSuccess, which supplies
        // applyTime, area and name but no "status". A missing key gives null, which setData skips.
        mStatus = bundle.getString("status");
        mApplyTime = bundle.getString("applyTime");
        mArea = bundle.getString("area");
        mName = bundle.getString("name");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply_again:
                //重新申请
                readyGo(P6CityApplyActivity.class);
                break;
            case R.id.tv_apply_close:
                // Finishes the form page as well as this one, so closing leaves both screens
                // instead of returning to the filled-in form.
                CacheActivity.getInstence().finishSingleActivityByClass(P6CityApplyActivity.class);
                finish();
                break;
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onNextClick() {

    }

    @Override
    public void onNoticeArrived(Bundle bundle, String action) {

    }

    @Override
    public String getFlagName() {
        return null;
    }

}
