/*
 * Shows the signed-in user's K-coin wallet. Each time the screen resumes, it requests the wallet
 * balances and the transaction list. The withdraw button first asks the server for the user's
 * bound bank cards, then opens either the withdrawal form or account selection. The network
 * callbacks only store data in fields and post a message code to the shared handler, which does
 * all view updates and navigation. The isClick flag blocks a second bank-card request while one is
 * pending, and each ending path sets it back. On all three requests, server error code 1 is
 * treated as an expired login.
 */
package com.nordenix.yikuhouse.activity.selfcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.activity.WithdrawActivity;
import com.nordenix.yikuhouse.activity.landlord.SelectAccountActivity;
import com.nordenix.yikuhouse.adapter.KbiDetailAdapter;
import com.nordenix.yikuhouse.bean.BankCig;
import com.nordenix.yikuhouse.bean.KbiBean;
import com.nordenix.yikuhouse.bean.MyBankBean;
import com.nordenix.yikuhouse.bean.ParserKbiBean;
import com.nordenix.yikuhouse.bean.ParserPurseBean;
import com.nordenix.yikuhouse.bean.ShowBankBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.view.CommonTopView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyKBiActivity extends BaseActivity {

    private CommonTopView integral_top;
    private ListView lv_kbi_details;
    private TextView tv_tbi_balance;
    private TextView tv_integral_charge;
    private TextView tv_integral_consume;
    private TextView tv_frozen_assets;
    private Context mContext;
    /**
     * Rows of the details list. They are replaced only when the server returns a non-empty list,
     * so an empty reply keeps the rows already shown.
     */
    private List<KbiBean> list = new ArrayList<KbiBean>();
    private KbiDetailAdapter adapter;
    /**
     * Both balances are kept as the server's strings and parsed only for the frozen-amount notice.
     * The K balance is also handed to the withdrawal screen.
     */
    private String KBalance = "0.00";//K币余额
    private String TBalance = "0.00";//T币余额
    /**
     * Set to false when a bank-card request starts. It is set back to true by every failure, error
     * and result path, including the no-network branch.
     */
    private boolean isClick = true;//是否可以点击
    private String errmes = "";
    private List<MyBankBean> bankList = new ArrayList<MyBankBean>();//已绑定的所有银行卡列表
    private BankCig bankCig;//银行卡提现信息
    /**
     * True only when the latest bank-card reply carried at least one of max, maxnum, min or daymp.
     * The withdrawal screen opens only when this is set and at least one card exists.
     */
    private boolean bankCigIsGeted = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_integral_charge:
                Intent intent_recharge = new Intent(this, KBiRechargeActivity.class);
                intent_recharge.putExtra("RoomTitle", "K币充值");
                startActivity(intent_recharge);
                break;
            case R.id.tv_integral_consume:
                // The request needs the phone number and token of the logged-in user. While a
                // request is pending, further taps do nothing.
                if (isClick && AppContext.userinfo != null) {
                    isClick = false;
                    ShowBankCard(AppContext.userinfo.getPhoneNo(), AppContext.userinfo.getToken());
                }

                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_kbi_layout);
        mContext = this;
    }

    @Override
    public void findView() {
        integral_top = (CommonTopView) findViewById(R.id.integral_top);
        lv_kbi_details = (ListView) findViewById(R.id.lv_kbi_details);
        tv_tbi_balance = (TextView) findViewById(R.id.tv_tbi_balance);
        tv_integral_charge = (TextView) findViewById(R.id.tv_integral_charge);
        tv_integral_consume = (TextView) findViewById(R.id.tv_integral_consume);

        tv_frozen_assets = (TextView) findViewById(R.id.tv_frozen_assets);
    }

    @Override
    public void initData() {
        integral_top.setTitleText("我的K币");
        integral_top.setIClickListener(new CommonTopView.IOnclickListener() {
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
    protected void onResume() {
        super.onResume();
        // Both requests read the phone number and token from AppContext.userinfo, so they are
        // skipped when logged out. Running them in onResume refreshes the figures whenever the
        // screen comes back, for example from recharge or withdrawal.
        if (AppContext.userinfo != null) {
            getWalletInfo();
            getKbiDetails();
        }
    }

    @Override
    public void initListener() {
        tv_integral_charge.setOnClickListener(this);
        tv_integral_consume.setOnClickListener(this);
    }

    /**
     * Message codes posted by the network callbacks. Each one selects a branch of the handler
     * below.
     */
    private static final int handlemessagesuccess = 1;
    private static final int handlerloginfail = 2;
    private static final int handlemessagesubmitfailed = 3;
    private static final int handlemessagegetlistdatasuccess = 4;
    private static final int handlemessagegetlistdnocard = 5;
    private static final int handlesuccess = 0;
    private static final int handlergetexplaininfo = 6;
    private static final int handlergetexplaininfofailed = 7;
    /**
     * The handler is created with the activity, so handleMessage runs on the main thread. That is
     * the only place where views are changed and other screens are started.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case handlesuccess:
                    // A new adapter is built on every refresh, over the same list object.
                    adapter = new KbiDetailAdapter(mContext, list);
                    lv_kbi_details.setAdapter(adapter);
                    break;
                case handlemessagesuccess:
                    if (StringUtil.isEmpty(TBalance))
                        tv_tbi_balance.setText("0");
                    else
                        tv_tbi_balance.setText("" + TBalance);

                    // T minus K is shown as the amount frozen by withdrawals. For example, T
                    // "150.00" and K "100.00" give 50.0 and the text 提现共冻结50.00K币…, while a
                    // difference of zero or less hides the notice. If either balance is not a
                    // number, the parse throws and the notice keeps its previous visibility.
                    try {
                        Float kb = Float.valueOf(KBalance);
                        Float tb = Float.valueOf(TBalance);
                        Float dValue = tb - kb;
                        if (tb - kb > 0) {
                            tv_frozen_assets.setVisibility(View.VISIBLE);
                            tv_frozen_assets.setText("提现共冻结" + String.format("%.2f", dValue) + "K币，2天内提现未到账，退回到K币");
                        } else {
                            tv_frozen_assets.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // 余额不是数字时不显示冻结提示
                    }

                    break;
                // The callback has already cleared the stored and in-memory user. This branch
                // resets the login state and re-enables the withdraw button.
                case handlerloginfail:
                    LogoutUtil.logout();//重置登录状态
                    isClick = true;
                    break;
                case handlemessagesubmitfailed:
                    isClick = true;
                    ToastTools.showToast(mContext, errmes);
                    break;
                // If all withdrawal rule fields were missing, the handlergetexplaininfofailed
                // message posted earlier shows a toast instead, and nothing opens here.
                case handlemessagegetlistdatasuccess:
                    isClick = true;
                    if (bankCigIsGeted && bankList.size() > 0) {
                        Intent intent_with = new Intent(mContext, WithdrawActivity.class);
                        intent_with.putExtra("bankInfo", bankCig);
                        // The cast is needed because the field is declared as List while putExtra
                        // wants a Serializable. The ArrayList instance provides the serialization.
                        intent_with.putExtra("bankList", (Serializable) bankList);
                        intent_with.putExtra("KBalance", KBalance);
                        startActivity(intent_with);
                    }
                    break;
                // Reached both for an empty card list and for the server error text 无. This screen
                // is finished, so account selection replaces it.
                case handlemessagegetlistdnocard:
                    isClick = true;
                    Intent intent = new Intent(mContext, SelectAccountActivity.class);
                    intent.putExtra("fromPage", Constant.WITHDRAW_PAGE);//	7我的K币跳入
                    startActivity(intent);
                    finish();
                    break;
                case handlergetexplaininfofailed:
                    isClick = true;
                    ToastTools.showToast(mContext, "缺失提现信息");
                    break;
            }
        }

    };

    /*
     *查询提款卡
     */
    private void ShowBankCard(String phone, String uid) {
        // The second parameter receives the login token from onClick.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).showBankCard(phone, uid, new NetworkManager.NetResultCallBack() {


                @Override
                public void onResultFailed() {
                    isClick = true;
                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Code 1 means the login is invalid: the persisted user is deleted, the global
                    // user is nulled and logout is posted. Other codes toast the server text,
                    // except 无, which is routed to the no-card case.
                    if (errorCode == 1) {
                        try {
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        handler.sendEmptyMessage(handlerloginfail);
                    } else {
                        errmes = errorText;
                        if (errorText.equals("无"))
                            handler.sendEmptyMessage(handlemessagegetlistdnocard);
                        else
                            handler.sendEmptyMessage(handlemessagesubmitfailed);
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null && result.getStatus() == 0) {
                        ShowBankBean showBankBean = (ShowBankBean) result;
                        bankCig = showBankBean.getBankCigs();//银行卡信息
                        // The list and the flag are reset before filling, so a repeated tap
                        // neither adds the same cards twice nor keeps an old validity flag.
                        bankList.clear();
                        bankCigIsGeted = false;
                        // Withdrawal info counts as missing only when all four limits are null.
                        // For example, a reply with only min set still enables the withdrawal
                        // screen.
                        if (bankCig.getMax() == null &&
                                bankCig.getMaxnum() == null &&
                                bankCig.getMin() == null &&
                                bankCig.getDaymp() == null) {
                            handler.sendEmptyMessage(handlergetexplaininfofailed);
                        } else {
                            bankCigIsGeted = true;
                        }
                        // This check is independent of the rules check above, so both messages can
                        // be posted, the missing-info toast first.
                        if (showBankBean.getBank() == null || showBankBean.getBank().size() == 0) {
                            handler.sendEmptyMessage(handlemessagegetlistdnocard);
                        } else {
                            bankList.addAll(showBankBean.getBank());
                            handler.sendEmptyMessage(handlemessagegetlistdatasuccess);
                        }
                    } else {
                        // A non-zero status only re-enables the button, with no message to the
                        // user.
                        isClick = true;
                    }
                }
            });
        } else {
            isClick = true;
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }


    /*
     *查询记录
     */
    private void getKbiDetails() {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).getKbiDetails(AppContext.userinfo.getPhoneNo(), AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    // Only an expired login is acted on. Network failures and other error codes
                    // leave the list as it was, with no message.
                    if (errorCode == 1) {
                        try {
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        handler.sendEmptyMessage(handlerloginfail);
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null && result.getStatus() == 0) {
                        ParserKbiBean bean = (ParserKbiBean) result;
                        // A null or empty list leaves the existing rows and adapter untouched.
                        if (bean.getList() != null && bean.getList().size() > 0) {
                            list.clear();
                            list.addAll(bean.getList());
                            handler.sendEmptyMessage(handlesuccess);
                        }
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * On success, both balance fields are overwritten and handlemessagesuccess redraws the T
     * balance and the frozen notice. Any other outcome keeps the 0.00 defaults or the values from
     * the last refresh.
     */
    private void getWalletInfo() {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).getPurseInfo(AppContext.userinfo.getPhoneNo(), AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

                @Override
                public void onResultFailed() {

                }

                @Override
                public void onResultError(int errorCode, String errorText) {
                    if (errorCode == 1) {
                        try {
                            SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        AppContext.userinfo = null;
                        handler.sendEmptyMessage(handlerloginfail);
                    }
                }

                @Override
                public void onResult(ParserResult result) {
                    if (result != null && result.getStatus() == 0) {
                        ParserPurseBean bean = (ParserPurseBean) result;
                        KBalance = bean.getKBalance();
                        TBalance = bean.getTBalance();
                        handler.sendEmptyMessage(handlemessagesuccess);
                    }
                }
            });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }
}
