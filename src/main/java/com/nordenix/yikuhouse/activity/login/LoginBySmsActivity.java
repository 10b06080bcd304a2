/*
 * Registers a new account by phone number, SMS code and password, then logs straight in with the
 * same phone number and password. Tapping ll_release_house checks the phone number and opens a
 * graphic verification dialog. getSmsSuccess then swaps the phone-entry section for the password
 * section and starts a 60-second countdown on a worker thread. tv_finish_green sends userRegister,
 * and on status 0 the handler starts LoginAppLication, which saves the user, logs into chat,
 * broadcasts a refresh and finishes. Network callbacks and the countdown thread write fields such
 * as error and errortext, then post message codes that the handler reads.
 */
package com.nordenix.yikuhouse.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.activity.MyTextWatcher;
import com.nordenix.yikuhouse.activity.WebViewActivity;
import com.nordenix.yikuhouse.bean.UserInfo;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.FileUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.widget.YikToast;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.nordenix.yikuhouse.view.GraphicVerificationDialog;
import com.hyphenate.chatuidemo.db.ChatHelper;
import com.hyphenate.chatuidemo.db.UserInfoCacheSvc;
import com.umeng.analytics.AnalyticsConfig;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码登录
 */
public class LoginBySmsActivity extends BaseActivity {
    /**
     * Message codes for the handler. The countdown thread posts COUNT_TIME and GET_SMS_INIT, and
     * the network callbacks post the rest.
     */
    private static final int COUNT_TIME = 2;
    private static final int GET_SMS_INIT = 3;
    private static final int handlenetworkerror = 4;
    private static final int handleloginfailed = 5;
    private static final int handleloginsuccess = 6;
    private static final int handlemessageloginsuccess = 7;
    private static final int handleregisterfailed = 8;
    private TextView common_top_back;
    private RelativeLayout rl_title_bar;
    private LinearLayout ll_release_house;
    private EditText et_phone;
    private RelativeLayout ll_register;
    private LinearLayout ll_set_password;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private String phoneNum;
    private String checkCode;
    private TextView tv_time;
    private TextView tv_register;
    private TextView tv_yiku_agreement;
    private Context mContext;
    private String error;
    private TextView tv_phonenum;
    private DialogLoading dialogLoading;
    private EditText et_password;
    private EditText v_core;
    private TextView tv_finish_gray;
    private TextView tv_finish_green;
    private String password;
    private ImageView iv_password_show;
    private ImageView iv_dele_password;
    private ImageView iv_dele_number;
    private String channelName;
    private String errmsg = "";
    private String errortext;
    /**
     * Seconds shown in tv_time. Each COUNT_TIME message decrements it, and GET_SMS_INIT resets it
     * to 60, so a later resend starts from 60 again.
     */
    private int i = 60;
    /**
     * True means the next tap on iv_password_show reveals the password; each tap flips it.
     */
    private boolean showPassword = true;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Worker threads and network callbacks can therefore post here to touch views
     * and show toasts.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_TIME:
                    // Post-decrement shows the value before lowering it. The first tick reads
                    // "(60s)" and the sixtieth reads "(1s)", leaving i at 0.
                    tv_time.setText("(" + (i--) + "s)");
                    break;

                // Posted once the countdown thread ends. tv_time becomes clickable again so the
                // user can ask for a new code.
                case GET_SMS_INIT:
                    tv_time.setText("重新获取");
                    i = 60;
                    tv_time.setClickable(true);
                    break;
                case handlenetworkerror:
                    ToastTools.showToast(mContext, "网络请求失败，请检查网络设置！");
                    break;
                case handleloginfailed:
                    ToastTools.showToast(mContext, error);
                    break;
                // Registration returned status 0. Login reuses the phoneNum and password captured
                // when the form was submitted.
                case handleloginsuccess:
                    YikToast.show("注册成功");
                    dialogLoading.showLoading(mContext, getResources().getString(R.string.going_login));
                    LoginAppLication(phoneNum,password);
                    break;
                // errortext is assigned in onResultError before this code is posted, so the toast
                // shows the server's text.
                case handleregisterfailed:
                    ToastTools.showToast(mContext, errortext);
                    break;


            }
        }

    };

    /**
     * Shows the error text passed in as a toast, with no change to the layout.
     */
    public void getSmsFailed(String errmsg) {
        ToastTools.showToast(mContext, errmsg);
    }

    /**
     * Hides the phone, agreement and send-code views, shows the password section with the number
     * prefixed by "+86", and disables tv_time until the countdown posts GET_SMS_INIT.
     */
    public void getSmsSuccess() {
        ToastTools.showToast(mContext, "验证码发送成功");
        ll_register.setVisibility(View.GONE);
        tv_yiku_agreement.setVisibility(View.GONE);
        ll_release_house.setVisibility(View.GONE);
        ll_set_password.setVisibility(View.VISIBLE);
        tv_time.setClickable(false);
        tv_phonenum.setText("+86  "+phoneNum);
        tv_register.setText("设置密码");
        tv_finish_green.setBackgroundColor(getResources().getColor(R.color.color_theme));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Its loop variable i shadows the field. It posts sixty COUNT_TIME messages about
                // one second apart, then a single GET_SMS_INIT.
                for (int i = 60; i > 0; i--) {
                    if (i > 0) {
                        handler.sendEmptyMessage(COUNT_TIME);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                handler.sendEmptyMessage(GET_SMS_INIT);
            }

        }).start();

    }


    @Override
    public void setContentView() {
        // 输入法框的弹出方式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // mContext is what the toasts, the loading dialog and ServerDataManager receive.
        mContext = this;
        setContentView(R.layout.loginbysms_activity_layout);
        // Reads the app-wide SharedPreferences through AppContext and keeps an editor for it.
        sp = AppContext.getSharedPreferences();
        editor = sp.edit();
    }

    @Override
    public void findView() {
        iv_dele_password = (ImageView) findViewById(R.id.iv_dele_password);
        iv_dele_number = (ImageView) findViewById(R.id.iv_dele_number);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_yiku_agreement = (TextView) findViewById(R.id.tv_yiku_agreement);
        common_top_back = (TextView) findViewById(R.id.common_top_back);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        ll_release_house = (LinearLayout) findViewById(R.id.ll_release_house);
        et_phone = (EditText) findViewById(R.id.et_phone);
        ll_register = (RelativeLayout) findViewById(R.id.ll_register);
        ll_set_password = (LinearLayout) findViewById(R.id.ll_set_password);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_phonenum = (TextView) findViewById(R.id.tv_phone_num);
        et_password = (EditText) findViewById(R.id.et_password);
        // This EditText is read as the SMS verification code at submit time and is watched by
        // NewWatch.
        v_core = (EditText) findViewById(R.id.et_phoneNum);
        tv_finish_gray = (TextView) findViewById(R.id.tv_finish_gray);
        tv_finish_green = (TextView) findViewById(R.id.tv_finish_green);
        iv_password_show = (ImageView) findViewById(R.id.iv_password_show);

        // 延时弹出软键盘，单位为毫秒
        final Timer timer = new Timer();
        // timer.cancel() runs after the single scheduled run, so the Timer's background thread
        // does not stay alive.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) et_phone.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_phone, 0);
                timer.cancel();

            }
        }, 500);

    }

    @Override
    public void initData() {
        // The title bar, the register label and the countdown label all use the theme color.
        rl_title_bar.setBackgroundColor(getResources().getColor(R.color.color_theme));
        tv_register.setBackgroundColor(getResources().getColor(R.color.color_theme));
        tv_time.setBackgroundColor(getResources().getColor(R.color.color_theme));
        // LinkMovementMethod is what passes touches to the ClickableSpan; without it the agreement
        // text would not respond to taps.
        tv_yiku_agreement.setText(getClickableSpan());
        tv_yiku_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_register.setText("注册");
        dialogLoading = new DialogLoading();
    }

    /**
     * 注册协议
     */
    private SpannableString getClickableSpan() {
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginBySmsActivity.this, WebViewActivity.class);
                intent.putExtra("fromPage", Constant.PAGE_FROM_LOGIN_PROTOCOL);
                startActivity(intent);
            }
        };

        // Builds the agreement sentence and makes only its final title clickable. Tapping it opens
        // WebViewActivity with the login-protocol page marker.
        SpannableString sp = new SpannableString("通过手机号注册可以提高您的帐号可信度，注册即表示您同意《易酷服务协议》");
        // Index 27 is the position of 《, so the clickable range runs from 《 through the closing 》
        // at the end of the string.
        int star = 27;
        int end = sp.length();
        sp.setSpan(new Clickable(l), star, end, 256);
        return sp;
    }

    /**
     * Span that forwards clicks to the wrapped listener. It draws in the paint's link color with
     * the underline removed.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        public void onClick(View v) {
            mListener.onClick(v);
        }

        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }


    @Override
    public void initListener() {
        // The activity handles clicks for every listed view through onClick. Both inputs share
        // NewWatch, so editing either one re-checks whether the finish button is enabled.
        common_top_back.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        ll_release_house.setOnClickListener(this);
        et_password.addTextChangedListener(new NewWatch());
        v_core.addTextChangedListener(new NewWatch());
        tv_finish_green.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        iv_password_show.setOnClickListener(this);
        iv_dele_number.setOnClickListener(this);
        iv_dele_password.setOnClickListener(this);
    }

    /**
     * 点击事件控制
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Resend path. It reuses the phoneNum captured when the number was first validated.
            case R.id.tv_time:
                new GraphicVerificationDialog(this,phoneNum,"from_register").showGraphicVerificationDialog();
                break;
            case R.id.common_top_back:
                finish();
                break;

            case R.id.ll_release_house:
                // The number is trimmed first. Empty input shows a prompt, and a number that fails
                // checkMobile clears the field and returns before any dialog opens.
                phoneNum = et_phone.getText().toString().trim();
                if (phoneNum != null && !phoneNum.equals("")) {
                    if (!StringUtil.checkMobile(phoneNum)) {
                        ToastTools.showToast(mContext, "请输入正确的手机号码");
                        et_phone.setText("");
                        return;
                    }
                    // The verification dialog opens only for a non-empty number that passed
                    // checkMobile; "from_register" tells the dialog which flow is calling it.
                    if (phoneNum!=null & !StringUtil.isEmpty(phoneNum) & StringUtil.checkMobile(phoneNum)){
                        new GraphicVerificationDialog(this,phoneNum,"from_register").showGraphicVerificationDialog();
                    }

                } else {
                    ToastTools.showToast(mContext, "请输入手机号码");
                    return;
                }

                break;
            case R.id.iv_dele_number:
                et_phone.setText("");
                break;
            case R.id.iv_password_show:
                // Switching between the hide-returns and password transformations shows or masks
                // the typed text.
                if (showPassword){
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                showPassword = !showPassword;
                // Places the cursor back at the end of the text after the transformation changes.
                et_password.setSelection(et_password.getText().length());
                break;
            case R.id.iv_dele_password:
                et_password.setText("");
                break;
            case R.id.tv_finish_green:
                // The password is not trimmed, and it needs at least 6 characters to submit. For
                // example, "12345" shows the length toast and "123456" goes on to registration.
                password = et_password.getText().toString();
                checkCode = v_core.getText().toString();
                if (checkCode==null){
                    ToastTools.showToast(mContext, "验证码码不能为空");
                    return;
                }
                if (password != null && password.length() >= 6) {
                    dialogLoading.showLoading(this,"正在注册...");
                    // 获取渠道
                    channelName = AnalyticsConfig.getChannel(this);
                    ServerDataManager.getInstance(mContext).userRegister(phoneNum, password, checkCode, channelName, 1,


                            new NetworkManager.NetResultCallBack() {

                                // On network failure or a server error, the callback dismisses the
                                // loading dialog and posts a toast code; the user stays on the
                                // form to retry.
                                @Override
                                public void onResultFailed() {
                                    handler.sendEmptyMessage(handlenetworkerror);
                                    dialogLoading.dismissLoading();
                                }

                                @Override
                                public void onResultError(int errorCode, String errorText) {
                                    errortext = errorText;
                                    handler.sendEmptyMessage(handleregisterfailed);
                                    dialogLoading.dismissLoading();
                                }

                                @Override
                                public void onResult(ParserResult result) {
                                    // Only status 0 continues to login. Any other status, or a
                                    // null result, just closes the loading dialog.
                                    dialogLoading.dismissLoading();
                                    if (result != null) {
                                        if (result.getStatus() == 0) {
                                            handler.sendEmptyMessage(handleloginsuccess);
                                        }
                                    }
                                }

                            });


                } else {
                    ToastTools.showToast(mContext, "密码必须大于6位");
                }
                break;


        }
    }

    /**
     * Logs in with the new credentials. On status 0 the result is cast to UserInfo, and the MD5 of
     * the password replaces the user password. The info is then stored in AppContext and saved
     * under "yiku"/"userinfo", the chat login uses the user's zhCode, and the chat profile cache
     * is updated. On error or network failure, the toast code is posted and the activity finishes
     * either way.
     */
    private void LoginAppLication(String PhoneNum,final String Password) {
        ServerDataManager.getInstance(mContext).loginById(PhoneNum, Password, new NetworkManager.NetResultCallBack() {

            @Override
            public void onResult(ParserResult result) {
                dialogLoading.dismissLoading();
                if (result != null) {
                    if (result.getStatus() == 0) {
                        UserInfo info = (UserInfo) result;
                        String pwd = FileUtil.stringToMD5(Password);
                        info.setUserPass(pwd);
                        AppContext.setUserInfo(info);
                        SPUtils.saveObject(LoginBySmsActivity.this,"yiku","userinfo",info);
                        ChatHelper.getInstance().LoginChat(info.getZhCode(),true);
                        UserInfoCacheSvc.createOrUpdate(info.getZhCode(),info.getUserName(),info.getUserPicUrl());
                        // Keeps the phone number in BaseApplication under "login_phone_num".
                        BaseApplication.set("login_phone_num",phoneNum);
                        //发送登录成功广播
                        Intent notice = new Intent();
                        // Receivers of this action read the boolean extras to decide what to
                        // refresh: login state, guest switch, both order lists and house
                        // resources.
                        notice.setAction("yik_broadcast_refresh");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("login_success", true);
                        bundle.putBoolean("change_guest", true);
                        bundle.putBoolean("host_order_refresh", true);
                        bundle.putBoolean("guest_order_refresh", true);
                        bundle.putBoolean("house_resource_refresh", true);
                        notice.putExtras(bundle);
                        sendBroadcast(notice);

                        finish();
                    }
                }
            }

            @Override
            public void onResultError(int errorCode, String errorText) {
                dialogLoading.dismissLoading();
                error = errorText;
                handler.sendEmptyMessage(handleloginfailed);
                finish();
            }

            @Override
            public void onResultFailed() {
                dialogLoading.dismissLoading();
                handler.sendEmptyMessage(handlenetworkerror);
                finish();
            }
        });

    }


    /**
     * Recomputes the finish button on each text change. Green shows only when the password has
     * more than 5 characters and the code is non-empty; for example, a 5-character password with a
     * code still shows gray.
     */
    public class NewWatch extends MyTextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean passwordLongEnough = et_password.getText().length() > 5 ? true : false;
            boolean codeEntered = v_core.getText().length() > 0 ? true : false;

            if (passwordLongEnough & codeEntered) {
                tv_finish_gray.setVisibility(View.GONE);
                tv_finish_green.setVisibility(View.VISIBLE);
                tv_finish_green.setBackgroundColor(getResources().getColor(R.color.color_theme));
            } else {
                tv_finish_gray.setVisibility(View.VISIBLE);
                tv_finish_green.setVisibility(View.GONE);
                tv_finish_gray.setBackgroundColor(getResources().getColor(R.color.color_CBCBCB));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
