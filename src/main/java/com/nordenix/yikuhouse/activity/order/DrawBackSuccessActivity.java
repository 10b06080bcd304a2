/*
 * Displays the outcome of a submitted refund request. initData reads the reason, money,
 * description, code and time from the launching intent's extras and puts each one into its label,
 * with the money followed by a yuan sign. The only interactive element is the top bar's back
 * button, which finishes the screen.
 */
package com.nordenix.yikuhouse.activity.order;

import android.view.View;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.view.CommonTopView;

public class DrawBackSuccessActivity extends BaseActivity{

    /**
     * initData replaces these defaults with getStringExtra results, which are null for any key the
     * sender did not put, such as code and time when the apply screen had no refund record.
     */
    private String reason = "";
    private String money = "";
    private String des = "";
    private String code = "";
    private String time = "";

    private TextView tv_dw_reason;
    private TextView tv_dw_money;
    private TextView tv_dw_des;
    private TextView tv_dw_code;
    private TextView tv_dw_time;
    private CommonTopView success_common_top;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_drawback_success_layout);
    }

    @Override
    public void findView() {
        tv_dw_reason = (TextView)findViewById(R.id.tv_dw_reason);
        tv_dw_money = (TextView)findViewById(R.id.tv_dw_money);
        tv_dw_des = (TextView)findViewById(R.id.tv_dw_des);
        tv_dw_code = (TextView)findViewById(R.id.tv_dw_code);
        tv_dw_time = (TextView)findViewById(R.id.tv_dw_time);
        success_common_top = (CommonTopView)findViewById(R.id.success_common_top);
    }

    @Override
    public void initData() {
        success_common_top.setTitleText("申请退款");
        success_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {

            }

            @Override
            public void onBackClick() {
                DrawBackSuccessActivity.this.finish();
            }
        });
        reason = getIntent().getStringExtra("reason");
        money = getIntent().getStringExtra("money");
        des = getIntent().getStringExtra("des");
        code = getIntent().getStringExtra("code");
        time = getIntent().getStringExtra("time");
        tv_dw_reason.setText(reason);
        // Money is shown with a yuan suffix; for example, the extra 128.00 becomes 128.00元.
        tv_dw_money.setText(money+"元");
        tv_dw_des.setText(des);
        tv_dw_code.setText(code);
        tv_dw_time.setText(time);
    }

    @Override
    public void initListener() {

    }
}
