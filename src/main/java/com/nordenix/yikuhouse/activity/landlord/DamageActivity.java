/*
 * Settles the deposit refund for one order, either returning the whole online deposit or deducting
 * an entered amount. initData takes Cash and OrderId from the launch extras. The radio group sets
 * selectValue and shows or hides the amount field. The next button validates the choice and calls
 * Retreat, which sends the request and passes each outcome to mHandler. Success broadcasts a
 * refresh action and closes the screen, error 1 logs out, and error 10 reports that the refund was
 * already made.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * Description：申请退押金
 *
 */
public class DamageActivity extends BaseActivity {

    /**
     * Message codes for mHandler: 0 means success, 1 means the login was lost, and 2 means the
     * refund was already done.
     */
    private static final int handlerloginfail = 1;
    private static final int depositsuccess = 0;
    private static final int handlerapplyfailed = 2 ;

    private CommonTopView ctv_title;
    private TextView tv_the_next;

    private Context mContext;

    /**
     * Online deposit amount as a String from the extras. It is sent whole in full-refund mode and
     * serves as the upper bound in deduction mode.
     */
    private String cash;
    private String orderid;
    private RadioGroup rg_check;
    private RadioButton iv_check_order;
    private RadioButton iv_check_day;
    /**
     * 1 means deduct an entered amount and 2 means refund the whole cash. It starts at 2 to match
     * the radio button checked in findView.
     */
    private int selectValue = 2;
    private EditText et_deposit;
    private String deposit;
    private String deposit_num;
    private TextView tv_deposit;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_the_next:
                // Deduction mode requires the trimmed input to parse and satisfy 0 < amount <=
                // cash. For example, with cash "100", an input of "30" sends 30 with type "2".
                // "150" and "0" each show a toast, and "abc" fails parsing.
                if (selectValue==1){
                    deposit = et_deposit.getText().toString().trim();
                    if (deposit!=null&&!deposit.equals("")&&!deposit.equals(" ")){
                        float depositValue;
                        float cashValue;
                        try {
                            depositValue=Float.valueOf(deposit);
                            cashValue=Float.valueOf(cash);
                        } catch (NumberFormatException | NullPointerException e) {
                            ToastTools.showToast(mContext, "请正确输入扣款金额");
                            return;
                        }
                        if (depositValue>cashValue) {
                            ToastTools.showToast(mContext, "扣除费用不得大于在线押金值");
                        } else {
                            if  (depositValue<=0 && et_deposit.getText().toString().length()>0) {
                                ToastTools.showToast(mContext, "请正确输入扣款金额");
                                Log.e("DamageDebug","1111111111111111111111");
                            } else {
                                // Cash type "2" carries the deduction amount, while type "1" below
                                // sends the full cash.
                                Retreat(deposit, "2", orderid,AppContext.userinfo.getToken());
                                Log.e("DamageDebug","2222222222222222222222");
                            }
                        }
                    }else {
                        ToastTools.showToast(mContext,"扣除押金不可为空");
                    }
                }else if (selectValue==2){
                    // A full refund needs no input, so the whole cash is sent with type "1".
                    Retreat(cash, "1", orderid,AppContext.userinfo.getToken());
                    Log.e("DamageDebug","333333333333333333333");
                }else {
                    ToastTools.showToast(mContext,"选择退押金形式");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setContentView() {
        mContext=this;
        setContentView(R.layout.damage_layout);
    }

    @Override
    public void findView() {
        ctv_title= (CommonTopView) findViewById(R.id.ctv_title);
        tv_the_next= (TextView) findViewById(R.id.tv_the_next);
        et_deposit= (EditText) findViewById(R.id.et_deposit);
        tv_deposit= (TextView) findViewById(R.id.tv_deposit);
        iv_check_order= (RadioButton) findViewById(R.id.iv_check_order);
        iv_check_day= (RadioButton) findViewById(R.id.iv_check_day);
        rg_check= (RadioGroup) findViewById(R.id.rg_check);
        // Defaults to full refund, so selectValue and the checked radio button agree from the
        // start.
        iv_check_day.setChecked(true);
        selectValue = 2;
    }

    @Override
    public void initData() {
        // Expects the launcher to have put extras, since getExtras returns null when none were
        // put.
        Bundle bundle=getIntent().getExtras();
        cash=bundle.getString("Cash");
        orderid=bundle.getString("OrderId");
        ctv_title.setTitleText("退订押金");
        ctv_title.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {

            }

            @Override
            public void onBackClick() {
                DamageActivity.this.finish();
            }
        });
    }

    @Override
    public void initListener() {
        tv_the_next.setOnClickListener(this);
        // Switches the mode and the field visibility together, so the amount field is visible only
        // in deduction mode.
        rg_check.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == iv_check_order.getId()) {
                    selectValue = 1;
                    et_deposit.setVisibility(View.VISIBLE);//默认是:0，可见的
                    tv_deposit.setVisibility(View.VISIBLE);
                } else if (checkedId == iv_check_day.getId()) {
                    selectValue = 2;
                    et_deposit.setVisibility(View.INVISIBLE);//invisible 不可见的，但是还占用空间；gone是不占用空间的
                    tv_deposit.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    /**
     * Sends the refund request with the given amount, cash type and order, or only shows a toast
     * when there is no network. Callbacks reach the views only through mHandler. Failures, and
     * errors with codes other than 1 and 10, give no feedback.
     */
    private void Retreat(String Cash,String CashType,String OrderID,String UserToken){
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).AgreeRetreat(Cash,CashType,OrderID,UserToken, new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Code 1 drops the stored and in-memory user before logging out. A storage
                    // error here is only printed.
                    if (errorCode == 1) {
                        try {
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        mHandler.sendEmptyMessage(handlerloginfail);
                    }else if (errorCode==10) {
                        mHandler.sendEmptyMessage(handlerapplyfailed);
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null) {
                        if (result.getStatus() == 0) {
                            mHandler.sendEmptyMessage(depositsuccess);
                        }
                    }
                }
            });
        }else {
            ToastTools.showToast(mContext,"请检查网络连接");
        }
    }
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case depositsuccess:
                    ToastTools.showToast(mContext,"已同意退押金");
                    Intent intent=new Intent();
                    // Broadcasts this action so that receivers registered for it can reload, then
                    // closes this screen.
                    intent.setAction("com.alexkear_yikuhouse.ACTION_REFLASH");
                    sendBroadcast(intent);
                    DamageActivity.this.finish();
                    break;
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
                case handlerapplyfailed:
                    ToastTools.showToast(mContext,"您已经退过押金了");
                    break;
            }
        }
    };
}
