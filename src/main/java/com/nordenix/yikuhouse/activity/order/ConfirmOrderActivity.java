/*
 * Shows a waiting-for-confirmation screen for an order and offers two actions: return to the main
 * screen, or open a chat with the host whose code arrived in the launching intent. initData reads
 * the intent extras and wires the top bar's back button, and onClick handles the two text buttons
 * registered in initListener.
 */
package com.nordenix.yikuhouse.activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.main.MainActivity;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.hyphenate.chatuidemo.db.ChatHelper;

public class ConfirmOrderActivity extends BaseActivity {

    private CommonTopView common_top;
    private TextView tv_showorder;
    private TextView tv_contact;
    private Context mContexxt;

    private String orderid = "";
    private String zhcode = "";

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_showorder:
                // Stores a click origin of 1 in the shared application store before opening
                // MainActivity; finishing drops this screen from the stack.
                BaseApplication.set("click_origin",1);
                Intent intent = new Intent(ConfirmOrderActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
                break;

            case R.id.tv_contact:
                // A missing host code means there is nothing to open; a host code equal to the
                // logged-in user's own code shows a toast instead of starting a chat with oneself.
                if (zhcode == null || StringUtil.isEmpty(zhcode)) {
                    break;
                }
                if (zhcode.equals(AppContext.userinfo.getZhCode())) {
                    ToastTools.showToast(mContexxt, "您就是这个房东");
                    break;
                }
                ChatHelper.openChatActivity(mContexxt, zhcode);

                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_confirm_order_layout);
        mContexxt = this;
    }

    @Override
    public void findView() {
        common_top = (CommonTopView) findViewById(R.id.common_top);
        tv_showorder = (TextView) findViewById(R.id.tv_showorder);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
    }

    private String hostName;

    @Override
    public void initData() {
        common_top.setTitleText("等待确认");
        common_top.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {

            }

            @Override
            public void onBackClick() {
                ConfirmOrderActivity.this.finish();
            }
        });
        orderid = getIntent().getStringExtra("roomId");
        // getStringExtra gives null when the extra is absent, which the contact branch checks
        // before using zhcode.
        zhcode = getIntent().getStringExtra("zhCode");
        hostName = getIntent().getStringExtra("toChatUserTempName");

    }

    @Override
    public void initListener() {
        tv_showorder.setOnClickListener(this);
        tv_contact.setOnClickListener(this);
    }
}
