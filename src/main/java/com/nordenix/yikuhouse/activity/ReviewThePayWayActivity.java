/*
 * Shows how a user paid the deposit for an agent application, and its review status. initData sets
 * the title bar, reads the proxy id from the intent, and calls payStatus with the user id, proxy
 * id and token when a user is logged in. The callback stores the CashStatusBean or the error text
 * and posts a message. mHandler then maps the codes to labels, shows the error as a toast, or, on
 * a login conflict, opens a dialog that leads to LoginActivity.
 */
package com.nordenix.yikuhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.login.LoginActivity;
import com.nordenix.yikuhouse.bean.CashStatusBean;
import com.nordenix.yikuhouse.bean.ParserCashStatusBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.CommonTopView;

public class ReviewThePayWayActivity extends BaseActivity {
    private CommonTopView apply_agent_common_top;
    /**
     * Taken from the "ProxyID" intent extra in initData and sent along with the status request.
     */
    private String ProxyID = "";
    private Context mContext;
    private static final int handlemessagegetdatasuccess = 0;
    private static final int handlemessagegetdatafailed = 1;
    private static final int handlemessageloginerror = 2;
    /**
     * Starts empty, so a failure message arriving before any server text would show an empty
     * toast.
     */
    private String errmsg = "";
    private TextView tv_pay_deposit, tv_pay_status;
    /**
     * Written on the callback side and read in mHandler once the success message is delivered.
     */
    private CashStatusBean statusBean;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.review_the_pay_way_layout);
        mContext = ReviewThePayWayActivity.this;
    }

    @Override
    public void findView() {
        apply_agent_common_top = (CommonTopView) findViewById(R.id.apply_agent_common_top);
        tv_pay_deposit = (TextView) findViewById(R.id.tv_pay_deposit);
        tv_pay_status = (TextView) findViewById(R.id.tv_pay_status);
    }

    @Override
    public void initData() {
        apply_agent_common_top.setTitleText("缴纳押金");
        apply_agent_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        ProxyID = getIntent().getStringExtra("ProxyID");
        if (AppContext.userinfo != null) {
            payStatus(AppContext.userinfo.getUserID(), ProxyID, AppContext.userinfo.getToken());
        }
    }

    @Override
    public void initListener() {
    }

    /**
     * 用于更新UI
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlemessagegetdatasuccess:


                    if (statusBean != null) {

                        // Payment codes "1" to "4" mean WeChat transfer, Alipay transfer, UnionPay
                        // transfer and fund payment. Other codes leave the text unchanged.
                        if (statusBean.getCashPay().equals("1")) {
                            tv_pay_deposit.setText("您的押金缴纳方式:微信转账");
                        } else if (statusBean.getCashPay().equals("2")) {
                            tv_pay_deposit.setText("您的押金缴纳方式:支付宝转账");
                        } else if (statusBean.getCashPay().equals("3")) {
                            tv_pay_deposit.setText("您的押金缴纳方式:银联转账");
                        } else if (statusBean.getCashPay().equals("4")) {
                            tv_pay_deposit.setText("您的押金缴纳方式:基金缴纳");
                        }
                        // Review codes "1" to "3" mean under review, approved and rejected. Other
                        // codes leave the text unchanged.
                        if (statusBean.getCashStatus().equals("1")) {
                            tv_pay_status.setText("正在审核中");
                        } else if (statusBean.getCashStatus().equals("2")) {
                            tv_pay_status.setText("审核通过");
                        } else if (statusBean.getCashStatus().equals("3")) {
                            tv_pay_status.setText("审核不通过");
                        }
                    }
                    break;
                case handlemessagegetdatafailed:
                    ToastTools.showToast(mContext, errmsg);
                    break;
                case handlemessageloginerror:
                    // The dialog has a single button, which opens LoginActivity and closes this
                    // screen, so the user must log in again to return.
                    AppDialog.showSingleNormalDialog(mContext, "提示", "检测到您的账户在其他设备登陆，请重新登陆", "重新登陆", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 获取押金缴纳方式及审核状态
     *
     * @param UserID
     * @param ProxyID
     * @param UserToken
     */

    private void payStatus(String UserID, String ProxyID, String UserToken) {
        // With no network, only a toast is shown and both text views keep their layout defaults.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {

            ServerDataManager.getInstance(mContext).getAgentPayStatus(UserID, ProxyID, UserToken, new NetworkManager.NetResultCallBack() {
                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {

                    // Clears the persisted user under the "yiku"/"userinfo" key and then the
                    // in-memory copy before the re-login dialog appears. A save failure is only
                    // printed.
                    if (errorCode == 1) {//已在别处登录
                        try {
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        mHandler.sendEmptyMessage(handlemessageloginerror);
                    } else {
                        // Any other error code stores the server text for the toast.
                        errmsg = errorText;
                        mHandler.sendEmptyMessage(handlemessagegetdatafailed);
                    }
                }

                @Override
                public void onResult(ParserResult result) {

                    // A null result or a non-zero status posts nothing. The cast relies on this
                    // request's parser returning a ParserCashStatusBean.
                    if (result != null && result.getStatus() == 0) {
                        ParserCashStatusBean bean = (ParserCashStatusBean) result;
                        statusBean = bean.getCashStatusBean();
                        mHandler.sendEmptyMessage(handlemessagegetdatasuccess);
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }
}
