/*
 * Runs the phone-and-password login screen. It validates the input, sends one login request
 * through YikApi, and on success stores the returned user with the typed password hashed into it,
 * logs into chat, caches the profile and sends notices before closing. The BaseActivity lifecycle
 * calls getContentView, initWidget and initListener to bind views and handlers. Results come back
 * through the netResultOn* overrides, which share the flag field with onClick so that only one
 * request is in flight at a time. The first focus change on either input field slides the form up
 * and cross-fades the background, once.
 */
package com.nordenix.yikuhouse.improve.account.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.login.FindPasswordActivity;
import com.nordenix.yikuhouse.activity.login.LoginBySmsActivity;
import com.nordenix.yikuhouse.bean.UserInfo;
import com.nordenix.yikuhouse.common.StringUtil;
import com.nordenix.yikuhouse.common.utils.FileUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.common.utils.UmengPushUtil;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.improve.widget.YikToast;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.hyphenate.chatuidemo.db.ChatHelper;
import com.hyphenate.chatuidemo.db.UserInfoCacheSvc;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    private TextView login_ensure, tv_forget, tv_register;


    private EditText et_password, et_phoneNum;
    private ImageView iv_phoneNum_delete, iv_password_delete, iv_password_show,iv_logo,iv_bg_start,iv_bg_end,iv_back;
    /**
     * Records whether the intro animation has started. startObjectAnimator runs only while this is
     * 0 and then raises it to 1, so the animation plays once per activity instance.
     */
    private int isFirstCount =0;
    private RelativeLayout rl_login_container;
    private LinearLayout bottom_container;
    /**
     * Logo height measured at the first focus event. It is the distance the form, login button and
     * bottom links move up.
     */
    private int iv_height;
    private AnimatorSet animatorSet;

    /**
     * True while no login request is pending. onClick clears it before calling YikApi.login, and
     * netResultOnFailed, netResultOnError and netResultOnSuccess each set it back, so repeated
     * taps during a request do nothing.
     */
    private boolean flag=true;
    /**
     * True means the next tap on iv_password_show reveals the password. It starts true because the
     * field begins masked.
     */
    private boolean showPassword=true;
    private DialogLoading dialogLoading;



    @Override
    protected int getContentView() {
        return R.layout.login_activity_layout;
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        iv_logo=(ImageView) findViewById(R.id.iv_logo);
        iv_bg_start=(ImageView) findViewById(R.id.iv_login_background_start);
        iv_bg_end=(ImageView) findViewById(R.id.iv_login_background_end);
        iv_back=(ImageView) findViewById(R.id.iv_back);
        rl_login_container=(RelativeLayout) findViewById(R.id.rl_login_container);
        et_phoneNum = (EditText) findViewById(R.id.et_phoneNum);
        iv_phoneNum_delete = (ImageView) findViewById(R.id.iv_phoneNum_delete);
        et_password = (EditText) findViewById(R.id.et_password);
        iv_password_show=(ImageView) findViewById(R.id.iv_password_show);
        iv_password_delete = (ImageView) findViewById(R.id.iv_password_delete);
        login_ensure=(TextView) findViewById(R.id.login_ensure);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_register = (TextView) findViewById(R.id.tv_register);
        bottom_container=(LinearLayout) findViewById(R.id.ll_other);
        dialogLoading=new DialogLoading();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fills the phone field on every resume with the number that the last successful login
        // saved under login_phone_num, or with an empty string if none was saved.
        et_phoneNum.setText(BaseApplication.get("login_phone_num",""));
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_forget.setOnClickListener(this);
        login_ensure.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_phoneNum_delete.setOnClickListener(this);
        iv_password_delete.setOnClickListener(this);
        iv_password_delete.setOnClickListener(this);
        iv_password_show.setOnClickListener(this);

        // Both listeners fire on focus gain and on focus loss, but startObjectAnimator ignores
        // every call after the first, so only the first focus change on either field moves the
        // layout.
        et_phoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                startObjectAnimator();
            }
        });
        et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                startObjectAnimator();
            }
        });



    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back :
                finish();
                break;
            case R.id.login_ensure:
                String phoneNo = et_phoneNum.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                // The checks run in order: network, empty phone, empty password, phone format. The
                // first failure ends the tap, and only the last three show a toast here.
                if(!TDevice.isHasNetwork()) break;
                if(TextUtils.isEmpty(phoneNo)){
                    BaseApplication.showToast(getResources().getString(R.string.phone_num_not_empty));
                    break;
                }
                if(TextUtils.isEmpty(password)){
                    BaseApplication.showToast(getResources().getString(R.string.password_not_empty));
                    break;
                }
                if(!StringUtil.checkMobile(phoneNo)){
                    BaseApplication.showToast(getResources().getString(R.string.phone_num_error));
                    break;
                }
                // The loading dialog opens right after the request starts, and each of the three
                // result callbacks dismisses it.
                if(flag){
                    flag=false;
                    YikApi.login(this,phoneNo, password,netCallBack);
                    dialogLoading.showLoading(this,getResources().getString(R.string.going_login));
                }
                break;
            case R.id.tv_register:
                readyGoThenKill(LoginBySmsActivity.class);
                break;
            case R.id.iv_password_show:
                // Switches between plain and masked display and flips showPassword, then puts the
                // cursor back at the end of the text.
                if(showPassword){
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                showPassword =!showPassword ?true:false;
                et_password.setSelection(et_password.getText().length());
                break;
            case R.id.iv_phoneNum_delete:
                et_phoneNum.setText("");
                break;
            case R.id.iv_password_delete:
                et_password.setText("");
                break;
            case R.id.tv_forget:
                readyGo(FindPasswordActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void netResultOnFailed() {
        super.netResultOnFailed();
        dialogLoading.dismissLoading();
        flag=true;
    }

    @Override
    protected void netResultOnError(int errorCode, String errorText) {
        super.netResultOnError(errorCode, errorText);
        dialogLoading.dismissLoading();
        YikToast.show(this,errorText);
        flag=true;
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {
        dialogLoading.dismissLoading();
        UserInfo info= (UserInfo) result;
        AppContext.setUserInfo(info);
        // Reads the password back from the field, trimmed as in onClick, and stores it on
        // AppContext.userinfo hashed with FileUtil.stringToMD5. This has to run before finish() at
        // the end of the method.
        String pwd = FileUtil.stringToMD5(et_password.getText().toString().trim());
        AppContext.userinfo.setUserPass(pwd);
        SPUtils.saveObject(this, "yiku", "userinfo", info);
        //登录环信
        ChatHelper.getInstance().LoginChat(info.getZhCode(), true);
        //保存用户信息到数据库
        UserInfoCacheSvc.createOrUpdate(info.getZhCode(),info.getUserName(),info.getUserPicUrl());
        //保存登录账号到本地，下次登录默认显示
        BaseApplication.set("login_phone_num",et_phoneNum.getText().toString().trim());
        // Sends five named notices through sendNotice once the user data is stored, then enables
        // push and reports the device token before the screen closes.
        sendNotice("login_success");
        sendNotice("change_guest");
        sendNotice("host_order_refresh");
        sendNotice("guest_order_refresh");
        sendNotice("house_resource_refresh");
        UmengPushUtil.enable(this);
        YikApi.reportDeviceToken();
        flag=true;
        finish();
    }


    /**
     * Builds and starts one 400 ms AnimatorSet whose six animators run together. The form
     * container, login button and bottom links move up by the logo height, the logo and the start
     * background fade from 1 to 0, and the end background fades from 0 to 1. For example, a 240 px
     * logo shifts all three views to translationY -240.
     */
    public void startObjectAnimator(){
        if(isFirstCount == 0){
            isFirstCount++;
            // Measured here rather than in initWidget because a view's measured height is 0 until
            // layout has run, and focus changes only happen after layout.
            iv_height=iv_logo.getMeasuredHeight();
            animatorSet=new AnimatorSet();

            ObjectAnimator animator=ObjectAnimator.ofFloat(rl_login_container,"translationY",0,-iv_height);
            ObjectAnimator animator3=ObjectAnimator.ofFloat(login_ensure,"translationY",0,-iv_height);
            ObjectAnimator animator4=ObjectAnimator.ofFloat(bottom_container,"translationY",0,-iv_height);
            ObjectAnimator animator1=ObjectAnimator.ofFloat(iv_logo,"alpha",1,0);
            ObjectAnimator animator2=ObjectAnimator.ofFloat(iv_bg_start,"alpha",1,0);
            ObjectAnimator animator5=ObjectAnimator.ofFloat(iv_bg_end,"alpha",0,1);
            animatorSet.play(animator1).with(animator).with(animator2).with(animator3).with(animator4).with(animator5);
            animatorSet.setDuration(400);
            animatorSet.start();
        }
    }
    @Override
    public void onNoticeArrived(Bundle bundle, String s) {

    }

    @Override
    public String getFlagName() {
        return null;
    }
}
