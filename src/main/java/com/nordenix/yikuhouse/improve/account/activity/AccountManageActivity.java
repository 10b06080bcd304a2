/*
 * Shows the account settings screen: a title bar, a row with the user's phone number masked to its
 * first and last three characters, and rows that open the phone, login-password and pay-password
 * change screens. initWidget looks up the widgets, and initData and initListener fill them and
 * wire them up. Only the phone row waits for a result. When that screen returns result code 111,
 * the new number is saved to the shared user info and the masked text is redrawn.
 */
package com.nordenix.yikuhouse.improve.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.selfcenter.ChangePhoneNumActivity;
import com.nordenix.yikuhouse.activity.selfcenter.ChangePwdActivity;
import com.nordenix.yikuhouse.activity.selfcenter.PayPwdSettingActivity;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.view.CommonItemView;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * 账户管理
 */
public class AccountManageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the phone-change screen, checked again in onActivityResult so that other
     * results are ignored.
     */
    public static final int REQUEST_CODE = 101;
    private CommonTopView mTopView;
    private CommonItemView mCivChangePhone, mCivChangeLoginPsw, mCivChangePayPsw;

    @Override
    protected int getContentView() {
        return R.layout.activity_account_manage;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTopView = (CommonTopView) findViewById(R.id.account_manage_top);
        mCivChangePhone = (CommonItemView) findViewById(R.id.account_manage_change_phone);
        mCivChangeLoginPsw = (CommonItemView) findViewById(R.id.account_manage_change_login_psw);
        mCivChangePayPsw = (CommonItemView) findViewById(R.id.account_manage_change_pay_psw);
    }

    @Override
    protected void initData() {
        super.initData();

        mTopView.setTitleText(getResources().getString(R.string.account_manage_title));
        String phoneNo = AppContext.getUserInfo().getPhoneNo();
        // Masking keeps the first three and last three characters, e.g. 13812345678 becomes
        // 138.....678. A number shorter than three characters makes substring throw, and a null
        // number throws before that.
        String head = phoneNo.substring(0, 3);
        String tail = phoneNo.substring(phoneNo.length() - 3, phoneNo.length());
        mCivChangePhone.setNextText(head + "....." + tail);
        mCivChangePhone.setNextTextColor(R.color.color_black);

        // Gives each row the shared background, grey name color and label; the phone row keeps the
        // masked text set above as its right-hand text.
        initItemData(mCivChangePhone, R.string.account_manage_change_phone);
        initItemData(mCivChangeLoginPsw, R.string.account_manage_change_login_psw);
        initItemData(mCivChangePayPsw, R.string.account_manage_change_pay_psw);
    }

    private void initItemData(CommonItemView itemView, @StringRes int itemName) {
        itemView.setBackgroundResource(R.drawable.item_bg_no_stroke_selector);
        itemView.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
        itemView.setNameText(getResources().getString(itemName));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCivChangePhone.setOnClickListener(this);
        mCivChangeLoginPsw.setOnClickListener(this);
        mCivChangePayPsw.setOnClickListener(this);
        // Back finishes the screen; the title bar's right button does nothing here.
        mTopView.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onBackClick() {
                AccountManageActivity.this.finish();
            }

            @Override
            public void onNextClick() {

            }
        });
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {

    }

    @Override
    public void onNoticeArrived(Bundle data, String cmd) {

    }

    @Override
    public String getFlagName() {
        return null;
    }


    @Override
    public void onClick(View v) {
        // Only the phone row is launched for a result; the two password screens return nothing
        // that this screen reads.
        switch (v.getId()) {
            case R.id.account_manage_change_phone:
                readyGoForResult(ChangePhoneNumActivity.class,REQUEST_CODE);
                break;
            case R.id.account_manage_change_login_psw:
                readyGo(ChangePwdActivity.class);
                break;
            case R.id.account_manage_change_pay_psw:
                readyGo(PayPwdSettingActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //更换手机号码的改变
        if (REQUEST_CODE == requestCode && 111 == resultCode) {
            String newPhone = data.getStringExtra("newPhone");
            AppContext.getUserInfo().setPhoneNo(newPhone);
            String head = newPhone.substring(0, 3);
            String tail = newPhone.substring(newPhone.length() - 3, newPhone.length());
            mCivChangePhone.setNextText(head + "....." + tail);
        }
    }
}
