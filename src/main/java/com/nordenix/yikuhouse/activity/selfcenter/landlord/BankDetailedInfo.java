/*
 * An Android screen for binding a bank card by hand, either as a personal account (card number,
 * holder name, 18-character ID number and mobile number) or as a company account (account number,
 * company name and a bank picked from BankListActivity). The next button checks the fields in a
 * fixed order, toasts the first problem it finds, and otherwise calls addBank. Network callbacks
 * only set fields and post codes to mHandler, which does the toasts, logout and navigation. After
 * a personal card is added from the withdraw page, two parallel requests fetch the bound cards
 * with their limits and the withdrawable balance, and the withdraw page opens only once both have
 * arrived.
 */
package com.nordenix.yikuhouse.activity.selfcenter.landlord;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.activity.WebViewActivity;
import com.nordenix.yikuhouse.activity.WithdrawActivity;
import com.nordenix.yikuhouse.bean.BankCig;
import com.nordenix.yikuhouse.bean.MyBankBean;
import com.nordenix.yikuhouse.bean.ParserPurseBean;
import com.nordenix.yikuhouse.bean.ShowBankBean;
import com.nordenix.yikuhouse.broadcastreceiver.YiKuBroadCastReceiver;
import com.nordenix.yikuhouse.common.ILog;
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
import com.nordenix.yikuhouse.view.DialogLoading;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 手动输入银行卡资料
 */
public class BankDetailedInfo extends BaseActivity {
    /**
     * Message codes sent to mHandler, which dispatches on msg.what.
     */
    private static final int getdatasuccess = 0;

    private static final int handlerloginfail = 1;

    private static final int handlergetrepeatbank = 2;

    private static final int handlergeterrormessage = 3;

    private static final int handlemessagesuccess = 4;

    private static final int handlemessagegetlistdnocard = 6;

    private static final int handlergetexplaininfofailed = 7;

    private CommonTopView apply_agent_common_top;
    private TextView tv_account_type;
    private EditText et_bank_number;
    private EditText et_id_type;
    private EditText et_username;
    private EditText et_phone_number;
    private TextView tv_to_be_next;
    private TextView tv_to_be_next_hide;
    private ImageView iv_dele_cardnumber;
    private ImageView iv_dele_username;
    private ImageView iv_dele_idnumber;
    private ImageView iv_dele_phonenumber;
    private CheckBox cb_agree;
    private TextView tv_account_bankname;
    private LinearLayout ll_personal_pattern;
    private LinearLayout ll_company_pattern;
    private ImageView iv_dele_company_name;
    private ImageView iv_dele_bank_number;
    private EditText et_banknumber;
    private EditText et_company_name;
    private TextView tv_yiku_agreement;
    private SpannableString agreementTitle = null;
    private int flags = 0;//进入当前页面的标示
    private String html;
    private String error;
    private boolean bankCigIsGeted;//银行卡上限是否成功获取
    /**
     * The withdraw page is opened only when this flag and bankCigIsGeted are both true. The
     * handler resets both when it opens the page, so later success messages cannot open it a
     * second time.
     */
    private boolean walletInfoGotten;//钱包信息是否成功获取
    /**
     * Kept at "0.00" until a wallet reply replaces it, and passed to WithdrawActivity as a string
     * under "KBalance".
     */
    private String KBalance = "0.00";//可提现余额
    /**
     * Account type chosen in showTypeDialog: 1 means personal and 0 means company. It starts at 0,
     * so until the user picks a type the next button validates the company fields.
     */
    private int index;
    /**
     * Refilled from each card-list reply and handed to WithdrawActivity under "bankList".
     */
    private List<MyBankBean> bankList = new ArrayList<>();//列表信息
    private BankCig bankCig;
    private String isRefresh;
    /**
     * Read from the "fromPage" extra with a default of 0. Only WITHDRAW_PAGE makes a successful
     * personal add continue to the withdraw page; any other value just closes the page.
     */
    private int from_page;//从哪个页面进入
    private DialogLoading mDialogLoading;
    private Context mContext;
    private YiKuBroadCastReceiver mReceiver;
    private String bankname;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor edit;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. Posting
     * through it runs toasts, finish() and startActivity on that thread, whatever thread the
     * network callbacks arrive on.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every message closes the loading dialog first, even codes whose case does nothing,
            // so any reply ends the spinner that addBank showed.
            if (mDialogLoading != null) {
                mDialogLoading.dismissLoading();
            }
            switch (msg.what) {
                case getdatasuccess:
                    //通知其他页面银行卡信息已变更
                    ILog.e("DevTracer", "getdatasuccess" + "外面");
                    // Broadcasts action "yik_broadcast_refresh" with bank_card_change=true so that
                    // any receiver listening for that action can reload its card data.
                    Intent notice = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bank_card_change", true);
                    notice.setAction("yik_broadcast_refresh");
                    notice.putExtras(bundle);
                    sendBroadcast(notice);
                    // A company card, or any add while index is 0, only shows the review notice
                    // and closes. A personal card continues only when the page was opened from the
                    // withdraw page.
                    if (index != 1) {
                        ToastTools.showToast(mContext, "添加成功，等待后台审核。");
                        finish();
                    } else {
                        if (Constant.WITHDRAW_PAGE == from_page) {
                            // Starts two requests that run at the same time. Each one posts
                            // handlemessagesuccess when it succeeds, and the case below waits for
                            // both.
                            ShowBankCard(AppContext.userinfo.getPhoneNo(),
                                    AppContext.userinfo.getToken());
                            getWalletInfo();
                        } else {
                            finish();
                        }
                    }
                    break;
                case handlerloginfail:
                    LogoutUtil.logout();
                    break;
                case handlergetrepeatbank:
                    ToastTools.showToast(mContext, "此银行卡和此结算模式已被添加，请勿多次绑定");
                    break;
                case handlergeterrormessage:
                    ToastTools.showToast(mContext, error);
                    break;
                case handlemessagesuccess:
                    // Whichever reply arrives second opens the page. For example, if the wallet
                    // reply comes first, the flags are (false, true) and nothing happens; when the
                    // card list arrives later, bankCigIsGeted becomes true, the message is posted
                    // again and WithdrawActivity starts.
                    if (bankCigIsGeted && walletInfoGotten) {
                        bankCigIsGeted = false;
                        walletInfoGotten = false;
                        Intent intent_with = new Intent(mContext, WithdrawActivity.class);
                        intent_with.putExtra("bankInfo", bankCig);
                        // The cast is needed to pick the putExtra(String, Serializable) overload,
                        // because List itself is not Serializable. bankList is always an
                        // ArrayList, which is Serializable.
                        intent_with.putExtra("bankList", (Serializable) bankList);
                        intent_with.putExtra("KBalance", KBalance);
                        startActivity(intent_with);
                        finish();
                    }

                    break;
                // Both of these codes do nothing beyond the dialog dismissal above.
                case handlemessagegetlistdnocard:
                    break;
                case handlergetexplaininfofailed:
                    break;
            }
        }

        ;
    };

    @Override
    public void setContentView() {
        mContext = this;
        setContentView(R.layout.bank_detail_info_layout);
        // The "BankList" preferences hold the bank name under "BankName". onResume reads it, and
        // onDestroy wipes the whole file.
        sharedPreferences = mContext.getSharedPreferences("BankList", Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();
    }

    @Override
    public void findView() {
        tv_account_type = (TextView) findViewById(R.id.tv_account_type);
        apply_agent_common_top = (CommonTopView) findViewById(R.id.apply_agent_common_top);
        iv_dele_cardnumber = (ImageView) findViewById(R.id.iv_dele_cardnumber);
        iv_dele_username = (ImageView) findViewById(R.id.iv_dele_username);
        iv_dele_idnumber = (ImageView) findViewById(R.id.iv_dele_idnumber);
        iv_dele_phonenumber = (ImageView) findViewById(R.id.iv_dele_phonenumber);
        et_bank_number = (EditText) findViewById(R.id.et_bank_number);
        et_id_type = (EditText) findViewById(R.id.et_id_type);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_username = (EditText) findViewById(R.id.et_username);
        tv_to_be_next_hide = (TextView) findViewById(R.id.tv_to_be_next_hide);
        tv_to_be_next = (TextView) findViewById(R.id.tv_to_be_next);
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);
        ll_personal_pattern = (LinearLayout) findViewById(R.id.ll_personal_pattern);
        ll_company_pattern = (LinearLayout) findViewById(R.id.ll_company_pattern);
        tv_account_bankname = (TextView) findViewById(R.id.tv_account_bankname);
        iv_dele_company_name = (ImageView) findViewById(R.id.iv_dele_company_name);
        iv_dele_bank_number = (ImageView) findViewById(R.id.iv_dele_bank_number);
        et_banknumber = (EditText) findViewById(R.id.et_banknumber);
        et_company_name = (EditText) findViewById(R.id.et_company_name);
        tv_yiku_agreement = (TextView) findViewById(R.id.tv_yiku_agreement);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The value is read again on every resume, so a bank name saved under "BankName" while
        // BankListActivity was in front appears when the user returns. When nothing is saved, the
        // default "" is shown.
        bankname = sharedPreferences.getString("BankName", "");
        Log.e("DevLogger", bankname);
        if (bankname != null) {
            tv_account_bankname.setText(bankname);
        }
        tv_account_bankname.setText(bankname);
    }

    @Override
    public void initData() {
        // getExtras() must be non-null here, so the starting intent has to carry extras. A missing
        // "flags" key reads as 0, which lets the user go back.
        flags = getIntent().getExtras().getInt("flags");
        isRefresh = getIntent().getExtras().getString("isRefresh");
        from_page = getIntent().getIntExtra("fromPage", 0);
        // The span from 0 to 8 covers all 8 characters of the bracketed title, 《 plus six
        // characters plus 》, so the whole agreement title is shown in red.
        agreementTitle = new SpannableString("《易酷支付协议》");
        agreementTitle.setSpan(new ForegroundColorSpan(Color.RED), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_yiku_agreement.setText(agreementTitle);
        apply_agent_common_top.setTitleText("添加银行卡");
        // The top bar's back button follows the same rule as onBackPressed. With flags 1 it only
        // shows a toast, with 0 it hides the keyboard and finishes, and with any other value it
        // does nothing.
        apply_agent_common_top.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onBackClick() {
                //标示为1不可返回
                if (flags == 1) {
                    ToastTools.showToast(mContext, "请添加银行卡");
                } else if (flags == 0) {//标示为0可返回
                    HideKeyBoard();
                    finish();
                }

            }

            @Override
            public void onNextClick() {

            }
        });
    }


    @Override
    public void initListener() {
        tv_account_type.setOnClickListener(this);
        iv_dele_cardnumber.setOnClickListener(this);
        iv_dele_idnumber.setOnClickListener(this);
        iv_dele_phonenumber.setOnClickListener(this);
        iv_dele_username.setOnClickListener(this);
        tv_to_be_next.setOnClickListener(this);
        tv_account_bankname.setOnClickListener(this);
        iv_dele_company_name.setOnClickListener(this);
        iv_dele_bank_number.setOnClickListener(this);
        tv_yiku_agreement.setOnClickListener(this);
        // Only one of the two next buttons is visible at a time. tv_to_be_next_hide stands in
        // while the agreement is unchecked and has no click listener, so an add can only start
        // after the box is checked.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    tv_to_be_next_hide.setVisibility(View.GONE);
                    tv_to_be_next.setVisibility(View.VISIBLE);
                    cb_agree.setTextColor(mContext.getResources().getColor(
                            R.color.color_theme));
                } else {
                    tv_to_be_next.setVisibility(View.GONE);
                    tv_to_be_next_hide.setVisibility(View.VISIBLE);
                    cb_agree.setTextColor(mContext.getResources().getColor(
                            R.color.color_text));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // All plain buttons registered in initListener arrive here and are told apart by view id.
        // The small delete icons each clear their matching input field.
        switch (v.getId()) {
            case R.id.tv_account_type:
                //弹出账户类型的选择项
                showTypeDialog();
                break;
            case R.id.iv_dele_cardnumber:
                et_bank_number.setText("");
                break;
            case R.id.iv_dele_username:
                et_username.setText("");
                break;
            case R.id.iv_dele_idnumber:
                et_id_type.setText("");
                break;
            case R.id.iv_dele_phonenumber:
                et_phone_number.setText("");
                break;
            case R.id.iv_dele_bank_number:
                et_banknumber.setText("");
                break;
            case R.id.iv_dele_company_name:
                et_company_name.setText("");
                break;

            case R.id.tv_account_bankname:
                //选择开户行
                Intent intent1 = new Intent(mContext, BankListActivity.class);
                // BankListActivity is started without expecting a result. The chosen bank comes
                // back through the shared preferences that onResume reads.
                startActivity(intent1);

                break;
            case R.id.tv_yiku_agreement:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("fromPage", Constant.PAGE_FROM_PAY_PROTOCOL);
                startActivity(intent);
                break;
            case R.id.tv_to_be_next:
                //下一步申请
                if (index == 1) {
                    String accountType = tv_account_type.getText().toString().trim();
                    String bankCardNumber = et_bank_number.getText().toString().trim();
                    String username = et_username.getText().toString().trim();
                    String idCardNumber = et_id_type.getText().toString().trim();
                    String phoneNumber = et_phone_number.getText().toString().trim();
                    // The label still reads its prompt text until a type has been picked in
                    // showTypeDialog.
                    if (!accountType.equals("请选择账户类型")) {
                        if (bankCardNumber != null && !bankCardNumber.equals("")) {
                            if(StringUtil.checkBankCard(bankCardNumber)){
                                if (username != null && !username.equals("")) {
                                    if (idCardNumber != null && !idCardNumber.equals("")) {
                                        if(idCardNumber.length() == 18){
                                            if(StringUtil.vId(idCardNumber)){
                                                if (phoneNumber != null && !phoneNumber.equals("")) {
                                                    if(StringUtil.checkMobile(phoneNumber)){
                                                        // A personal add sends IDType "1", Type "1" and an
                                                        // empty bank name.
                                                        addBank(AppContext.userinfo.getUserID(), phoneNumber, "1", idCardNumber, bankCardNumber,
                                                                username, "1", AppContext.userinfo.getToken(), "");
                                                    }else{
                                                        ToastTools.showToast(mContext,"电话号码不正确");
                                                    }
                                                } else {
                                                    ToastTools.showToast(mContext,"请输入手机号码");
                                                }
                                            }else {
                                                ToastTools.showToast(mContext,"身份证号码不正确");
                                            }

                                        }else {
                                            ToastTools.showToast(mContext,"身份证号码不正确");
                                        }

                                    } else {
                                        ToastTools.showToast(mContext,"请输入证件号码");
                                    }

                                } else {
                                    ToastTools.showToast(mContext,"请输入持卡人姓名");
                                }

                            }else {
                                ToastTools.showToast(mContext,"银行卡输入错误");
                            }

                        } else {
                            ToastTools.showToast(mContext,"请输入银行卡号");
                        }

                    } else {
                        ToastTools.showToast(mContext,"请选择帐户类型");
                    }

                } else {
                    // The company branch needs an account number, a company name and a chosen
                    // bank. It sends Type "2" with an empty phone, ID type and ID number.
                    String banknumber = et_banknumber.getText().toString().trim();
                    String companyname = et_company_name.getText().toString().trim();
                    if (banknumber != null && !banknumber.equals("")) {
                        if (companyname != null && !companyname.equals("")) {
                            String bankName = tv_account_bankname.getText().toString().trim();
                            // The bank label still shows its prompt text until a bank name has
                            // been loaded from preferences.
                            if (!bankName.equals("") && bankName != null && !bankName.equals("请选择开户行")) {
                                addBank(AppContext.userinfo.getUserID(), "", "", "",
                                        banknumber, companyname, "2", AppContext.userinfo.getToken(), bankName);
                            } else {
                                ToastTools.showToast(mContext,"请选择开户行");

                            }

                        } else {
                            ToastTools.showToast(mContext,"请填写公司名称");
                        }

                    } else {
                        ToastTools.showToast(mContext,"请填写银行卡帐号");
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 账户类型的选择
     */
    private void showTypeDialog() {
        // A frameless dialog anchored to the bottom of the window. Each choice switches which
        // field group is visible and sets index, and the next button reads index to decide which
        // group to validate.
        final Dialog dialog = new Dialog(mContext, R.style.dialog_no_frame);
        View view = LayoutInflater.from(mContext).inflate(R.layout.show_bank_type_layout, null);
        View tv_company_account = view.findViewById(R.id.tv_company_account);
        View tv_personal_account = view.findViewById(R.id.tv_personal_account);
        View tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_company_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_account_type.setText("公司账户");
                ll_personal_pattern.setVisibility(View.GONE);
                ll_company_pattern.setVisibility(View.VISIBLE);
                index = 0;
                dialog.dismiss();
            }
        });
        tv_personal_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_account_type.setText("个人账户");
                ll_company_pattern.setVisibility(View.GONE);
                ll_personal_pattern.setVisibility(View.VISIBLE);
                index = 1;
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * 添加银行卡
     *
     * @param UserID     用户UserID
     * @param PhoneNo    用户手机号
     * @param IDType     证件类型
     * @param IDNumber   证件号码
     * @param CardNo     银行卡号
     * @param CardName   持卡人姓名或公司名称
     * @param Type       账户类型
     * @param UserToken  用户token
     * @param BankName   开户行名称
     */
    private void addBank(String UserID, String PhoneNo, String IDType,
                         String IDNumber, String CardNo, String CardName, String Type, String UserToken, String BankName) {

        // A new loading dialog is created for each attempt and closed by the first handler
        // message. With no network it is closed directly below.
        mDialogLoading = new DialogLoading();
        mDialogLoading.showLoading(mContext, "数据加载中...");
        // The request is only sent when NetworkUtil reports a connection; otherwise only a toast
        // is shown.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {// 有网
            ServerDataManager.getInstance(mContext).AddBankCard(UserID, PhoneNo,
                    IDType, IDNumber, CardNo, CardName, Type, UserToken,  BankName,
                    new NetworkManager.NetResultCallBack() {

                        @Override
                        public void onResultError(int errorCode, String errorText) {
                            // Every error reply first posts the server text as a toast. Code 0 is
                            // then treated as success, code 1 clears the saved login and logs out,
                            // code 101 adds the duplicate-card toast, and any other code stops
                            // after the first toast.
                            error = errorText;
                            mHandler.sendEmptyMessage(handlergeterrormessage);
                            if (errorCode == 0) {

                                mHandler.sendEmptyMessage(getdatasuccess);

                            } else if (errorCode == 1) {//未登录，跳转到登录界面
                                try {
                                    // The cached user info is overwritten with null and the
                                    // in-memory user is cleared before posting, so the logout runs
                                    // with no user left.
                                    SPUtils.saveObject(BankDetailedInfo.this.mContext, "yiku",
                                            "userinfo", null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AppContext.userinfo = null;
                                mHandler.sendEmptyMessage(handlerloginfail);

                            } else if (errorCode == 101) {//银行卡添加重复

                                mHandler.sendEmptyMessage(handlergetrepeatbank);

                            }
                        }

                        @Override
                        public void onResultFailed() {
                            // A failed transport gets a fixed "check your connection" message,
                            // shown through the same error case as server errors.
                            error = "请检查网络连接";
                            mHandler.sendEmptyMessage(handlergeterrormessage);
                        }

                        @Override
                        public void onResult(ParserResult result) {
                            // Success needs both a status and an error code of 0. Any other reply,
                            // including a null one, posts nothing, so the loading dialog stays
                            // open.
                            if (result != null && result.getStatus() == 0 && result.getErrorcode() == 0) {
                                html = result.getHtml();
                                mHandler.sendEmptyMessage(getdatasuccess);
                            }

                        }
                    });
        } else {
            mDialogLoading.dismissLoading();
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * 返回键退出
     */
    @Override
    public void onBackPressed() {
        // flags 1 means a card must be added before leaving, so back only shows a toast. With 0
        // the page finishes, and other values ignore the back key.
        if (flags == 1) {
            ToastTools.showToast(mContext, "请添加银行卡");
        } else if (flags == 0) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        // The saved bank name is wiped when this activity is destroyed, so a later instance starts
        // with an empty bank name.
        sharedPreferences.edit().clear().commit();
        super.onDestroy();
    }

    //EditText点击完成键收起键盘
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The check looks only at the key code, so both the press and the release of the enter key
        // are consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive() && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(
                        this.getCurrentFocus().getWindowToken(),
                        0);
            }
            // Returning true stops enter from reaching the focused field. It only hides the
            // keyboard and never moves focus or inserts a line break.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 查询已绑定的银行卡及提现限额
     */
    private void ShowBankCard(String phoneno, String token) {
        // Fetches the bound cards and the withdrawal limits in one reply. Only a non-empty card
        // list together with non-null limits lets the withdraw page open.
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).showBankCard(phoneno, token,
                    new NetworkManager.NetResultCallBack() {
                        @Override
                        public void onResultFailed() {

                        }

                        @Override
                        public void onResultError(int errorCode, String errorText) {
                            // Code 1 means the login is no longer valid and follows the same
                            // logout steps as in addBank. The text "无" marks an empty card list.
                            // Both outcomes, and any other code, post codes that only close the
                            // loading dialog, except for the logout.
                            if (errorCode == 1) {
                                try {
                                    SPUtils.saveObject(BankDetailedInfo.this.mContext, "yiku",
                                            "userinfo", null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AppContext.userinfo = null;
                                mHandler.sendEmptyMessage(handlerloginfail);
                            } else if (errorText.equals("无")) {
                                mHandler.sendEmptyMessage(handlemessagegetlistdnocard);
                            } else {
                                mHandler.sendEmptyMessage(handlergetexplaininfofailed);
                            }
                        }

                        @Override
                        public void onResult(ParserResult result) {
                            if (result != null && result.getStatus() == 0) {
                                // The callback casts the result to ShowBankBean, so this request's
                                // parser has to produce that type.
                                ShowBankBean showBankBean = (ShowBankBean) result;
                                bankCig = showBankBean.getBankCigs();
                                bankList.clear();
                                // The flag is cleared before it is set again, so a reply with no
                                // limits blocks the withdraw page even if an earlier reply had
                                // succeeded.
                                bankCigIsGeted = false;
                                // The limits count as fetched when at least one of max, maxnum,
                                // min or daymp is non-null. If all four are null, the reply cannot
                                // open the withdraw page.
                                if (bankCig.getMax() == null && bankCig.getMaxnum() == null
                                        && bankCig.getMin() == null && bankCig.getDaymp() == null) {
                                    mHandler.sendEmptyMessage(handlergetexplaininfofailed);
                                } else {
                                    bankCigIsGeted = true;
                                }


                                // An empty or missing card list posts a code that does nothing
                                // more. With no handlemessagesuccess posted, the page stays open
                                // unless a later card reply succeeds.
                                if (showBankBean.getBank() == null || showBankBean.getBank().size() == 0) {
                                    mHandler.sendEmptyMessage(handlemessagegetlistdnocard);
                                } else {
                                    bankList.addAll(showBankBean.getBank());
                                    mHandler.sendEmptyMessage(handlemessagesuccess);
                                }
                            }
                        }
                    });

        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * Reads the withdrawable balance. Only a reply with status 0 sets walletInfoGotten. Transport
     * failures are ignored, and error replies act only on code 1 by logging out.
     */
    private void getWalletInfo() {
        if (NetworkUtil.getNetworkType(mContext) != NetworkUtil.NETWORK_NONE) {
            ServerDataManager.getInstance(mContext).getPurseInfo(AppContext.userinfo.getPhoneNo(),
                    AppContext.userinfo.getToken(), new NetworkManager.NetResultCallBack() {

                        @Override
                        public void onResultFailed() {
                        }

                        @Override
                        public void onResultError(int errorCode, String errorText) {
                            if (errorCode == 1) {
                                try {
                                    SPUtils.saveObject(BankDetailedInfo.this.mContext, "yiku",
                                            "userinfo", null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                AppContext.userinfo = null;
                                mHandler.sendEmptyMessage(handlerloginfail);
                            }
                        }

                        @Override
                        public void onResult(ParserResult result) {
                            if (result != null && result.getStatus() == 0) {
                                ParserPurseBean bean = (ParserPurseBean) result;
                                // The balance string is stored as the server sends it and later
                                // passed on unchanged.
                                KBalance = bean.getKBalance();//可以提现的金额
                                walletInfoGotten = true;
                                // The handler starts the withdraw page only once bankCigIsGeted is
                                // also true.
                                mHandler.sendEmptyMessage(handlemessagesuccess);
                            }
                        }
                    });
        } else {
            ToastTools.showToast(mContext, "请检查网络连接");
        }
    }

    /**
     * Asks the input method to hide using the window token of each of the six text fields in turn,
     * before the top bar's back button closes the page.
     */
    private void HideKeyBoard() {
        InputMethodManager imm1 = (InputMethodManager) et_bank_number.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm1.hideSoftInputFromWindow(et_bank_number.getWindowToken(), 0);
        InputMethodManager imm2 = (InputMethodManager) et_username.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(et_username.getWindowToken(), 0);
        InputMethodManager imm3 = (InputMethodManager) et_id_type.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm3.hideSoftInputFromWindow(et_id_type.getWindowToken(), 0);
        InputMethodManager imm4 = (InputMethodManager) et_phone_number.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm4.hideSoftInputFromWindow(et_phone_number.getWindowToken(), 0);
        InputMethodManager imm5 = (InputMethodManager) et_banknumber.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm5.hideSoftInputFromWindow(et_banknumber.getWindowToken(), 0);
        InputMethodManager imm6 = (InputMethodManager) et_company_name.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm6.hideSoftInputFromWindow(et_company_name.getWindowToken(), 0);
    }
}
