/*
 * Pays an agent deposit through UnionPay in two steps: a tap asks the server, via getAgentTradeNo,
 * for a deposit trade number and amount, and then the payment control starts with them. The
 * network callback stores yjCode and totalAmount in fields and posts GET_TRADE_NO_SUCCESS to
 * mHandler, which reads those fields to call startUnionPay. So the fields must be set before the
 * message is sent. An errorCode of 1 clears local user data and posts a logout message instead.
 * onActivityResult turns the control's pay_result into a toast and closes the screen on success.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.UnionPayUtils;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

/**
 * 代理商缴纳押金（银联支付）。extras: ProxyID, payType "1" 免息 / "2" 付息
 */
@SuppressLint("HandlerLeak")
public class AgentPayActivity extends BaseActivity {

    /**
     * The two what-codes that mHandler switches on: one starts the payment, the other logs the
     * user out.
     */
    private static final int GET_TRADE_NO_SUCCESS = 0;
    private static final int handlerloginfail = 1;
    private CommonTopView agent_pay_common_top;
    private TextView tv_agent_pay_type;
    private TextView tv_agent_pay;
    private Context mContext;
    private String ProxyID;
    private String payType;
    /** 押金订单号与金额，由 getAgentTradeNo 返回 */
    private String yjCode;
    private String totalAmount;
    private UnionPayUtils unionPayUtils;

    /**
     * Built without a Looper argument, so it handles messages on the thread that creates the
     * activity. Both the payment start and the logout are therefore run there, rather than inside
     * the network callback.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_TRADE_NO_SUCCESS:
                    try {
                        // yjCode and totalAmount come from the last successful onResult, which
                        // sets them just before posting this message.
                        unionPayUtils.startUnionPay(yjCode, totalAmount, Constant.UNION_PAY_TYPE_FOR_OTHER);
                    } catch (NumberFormatException e) {
                        ToastTools.showToast(mContext, "押金金额有误");
                    }
                    break;
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agent_pay:
                // With no logged-in user the tap does nothing and shows no message.
                if (AppContext.userinfo != null) {
                    getTradeNo();
                }
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.agent_pay_layout);
        // mContext is set here so that the toasts in the handler, the callbacks and
        // onActivityResult all have a context.
        mContext = this;
    }

    @Override
    public void findView() {
        agent_pay_common_top = (CommonTopView) findViewById(R.id.agent_pay_common_top);
        tv_agent_pay_type = (TextView) findViewById(R.id.tv_agent_pay_type);
        tv_agent_pay = (TextView) findViewById(R.id.tv_agent_pay);
    }

    @Override
    public void initData() {
        agent_pay_common_top.setTitleText("缴纳押金");
        agent_pay_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        ProxyID = getIntent().getStringExtra("ProxyID");
        payType = getIntent().getStringExtra("payType");
        // Only "2" shows the interest-paying label; any other value, including a missing extra,
        // shows the interest-free label.
        tv_agent_pay_type.setText("2".equals(payType) ? "申请付息" : "免息付押金");
        unionPayUtils = new UnionPayUtils(this);
    }

    @Override
    public void initListener() {
        tv_agent_pay.setOnClickListener(this);
    }

    /**
     * 获取押金订单号：Type 为押金方式（payType），pay "1" 为银联支付，金额由服务器给出
     */
    private void getTradeNo() {
        // With no network the request is never sent.
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(mContext, "请检查网络连接");
            return;
        }
        ServerDataManager.getInstance(mContext).getAgentTradeNo(AppContext.userinfo.getUserID(), ProxyID, payType, "1", "",
                AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {
                    @Override
                    public void onResultFailed() {
                        ToastTools.showToast(mContext, "交易失败");
                    }

                    @Override
                    public void onResultError(int errorCode, String errorText) {
                        // Code 1 is handled as an invalid login: local data is cleared at once,
                        // and the logout itself is deferred to mHandler.
                        if (errorCode == 1) {
                            LogoutUtil.clearLocalUserData();
                            mHandler.sendEmptyMessage(handlerloginfail);
                        } else {
                            ToastTools.showToast(mContext, errorText);
                        }
                    }

                    @Override
                    public void onResult(ParserResult result) {
                        // A null result or a nonzero status ends here silently, with no toast.
                        if (result != null && result.getStatus() == 0) {
                            // If either the trade number or the amount is blank, no payment can
                            // start.
                            if (TextUtils.isEmpty(result.getYJCode()) || TextUtils.isEmpty(result.getTotalAmount())) {
                                ToastTools.showToast(mContext, "交易失败");
                                return;
                            }
                            yjCode = result.getYJCode();
                            totalAmount = result.getTotalAmount();
                            mHandler.sendEmptyMessage(GET_TRADE_NO_SUCCESS);
                        }
                    }
                });
    }

    /**
     * 银联控件支付结果: extra "pay_result" 为 success / fail / cancel
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without extras is ignored.
        if (data == null || data.getExtras() == null) {
            return;
        }
        String payResult = data.getExtras().getString("pay_result");
        // A null pay_result matches none of the branches, so nothing is shown.
        if ("success".equalsIgnoreCase(payResult)) {
            ToastTools.showToast(mContext, "押金支付成功");
            finish();
        } else if ("fail".equalsIgnoreCase(payResult)) {
            ToastTools.showToast(mContext, "押金支付失败，请重新支付");
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            ToastTools.showToast(mContext, "您已取消支付");
        }
    }
}
