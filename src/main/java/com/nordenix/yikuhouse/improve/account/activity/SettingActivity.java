/*
 * Shows the settings list and sends each row tap to another screen, an update check, cache cleanup
 * or logout. initWidget binds the views. initData labels the rows and starts a background thread
 * that measures the cache and posts its size back to the UI. initListener connects every row to
 * onClick. The update check and the logout both use netCallBack, so netResultOnSuccess tells them
 * apart by whether the result carries a URL. The size field ties the background measurement, the
 * clear-cache tap and the cleanup thread together.
 */
package com.nordenix.yikuhouse.improve.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.WebViewActivity;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.SetChatActivity;
import com.nordenix.yikuhouse.activity.selfcenter.landlord.SetRememberActivity;
import com.nordenix.yikuhouse.common.utils.FileUtil;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.constant.Constant;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.CommonItemView;
import com.nordenix.yikuhouse.view.CommonTopView;
import com.nordenix.yikuhouse.view.DialogLoading;
import com.hyphenate.chatuidemo.db.ChatHelper;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener{
    private CommonTopView topView;

    private CommonItemView setting_manage_account,
        setting_msg,
        setting_notice,
        setting_about_us,
        setting_check_update,
        setting_clear_cache,
        setting_feed_back,
        setting_common_question;
    private TextView setting_logout;
    /**
     * Cache size in bytes from FileUtil.sumMemorySize. It stays 0 until the background measurement
     * finishes and is set back to 0 after a cleanup, and onClick treats 0 as nothing to clear.
     */
    private long size;
    /**
     * Loading dialog for the logout request, created at the end of initData. The cache cleanup
     * uses its own local instance instead.
     */
    private DialogLoading dialogLoading;

    @Override
    protected int getContentView() {
        return R.layout.activity_setting_layout;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        topView=(CommonTopView) findViewById(R.id.setting_common_top);
        setting_manage_account=(CommonItemView) findViewById(R.id.setting_manage_account);
        setting_msg=(CommonItemView) findViewById(R.id.setting_msg);
        setting_notice=(CommonItemView) findViewById(R.id.setting_notice);
        setting_about_us=(CommonItemView) findViewById(R.id.setting_about_us);
        setting_check_update=(CommonItemView) findViewById(R.id.setting_check_update);
        setting_clear_cache=(CommonItemView) findViewById(R.id.setting_clear_cache);
        setting_feed_back=(CommonItemView) findViewById(R.id.setting_feed_back);
        setting_common_question=(CommonItemView) findViewById(R.id.setting_common_question);
        setting_logout=(TextView) findViewById(R.id.setting_logout);
    }

    @Override
    protected void initData() {
        super.initData();
        topView.setTitleText(getResources().getString(R.string.person_item_setting));
        // The label is fixed when the screen starts: it reads as logout when AppContext.userinfo
        // is set and as not logged in otherwise. onClick checks the same field again on each tap.
        setting_logout.setText(AppContext.userinfo!=null ? getResources().getString(R.string.setting_logout):
                                                            getResources().getString(R.string.setting_not_login));
        initItems();

        topView.setIClickListener(new CommonTopView.IOnclickListener() {
            @Override
            public void onNextClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        //计算缓存大小
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Measuring runs off the main thread. The result comes back through
                    // setting_logout.post, which runs the Runnable on the UI thread, where views
                    // may be changed. If an exception is thrown, the cache label stays unset and
                    // size stays 0.
                    final long size = FileUtil.sumMemorySize();
                    SettingActivity.this.size = size;
                    final String strSize = changMemorySize(size);
                    setting_logout.post(new Runnable() {
                        @Override
                        public void run() {
                            setting_clear_cache.setNextText(strSize);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        dialogLoading=new DialogLoading();
    }

    @Override
    protected void initListener() {
        super.initListener();
        setting_manage_account.setOnClickListener(this);
        setting_msg.setOnClickListener(this);
        setting_notice.setOnClickListener(this);
        setting_about_us.setOnClickListener(this);
        setting_check_update.setOnClickListener(this);
        setting_clear_cache.setOnClickListener(this);
        setting_feed_back.setOnClickListener(this);
        setting_common_question.setOnClickListener(this);
        setting_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.setting_about_us:
                Intent intent_about=new Intent(this,WebViewActivity.class);
                intent_about.putExtra("fromPage",Constant.PAGE_FROM_ABOUT);
                startActivity(intent_about);
                break;
            case R.id.setting_manage_account:
                readyGo(AccountManageActivity.class);
                break;
            case R.id.setting_msg:
                readyGo(SetChatActivity.class);
                break;
            case R.id.setting_notice:
                readyGo(SetRememberActivity.class);
                break;
            case R.id.setting_check_update:
                YikApi.checkUpdate(this, netCallBack);
                break;
            case R.id.setting_clear_cache:
                // A size of 0 covers both an empty cache and a measurement that has not finished
                // yet; in either case only a toast is shown.
                if(size == 0){
                    BaseApplication.showToast(R.string.setting_no_cache);
                    break;
                }
                showCleanBox();
                break;
            case R.id.setting_feed_back:
                readyGo(FeedBackActivity.class);
                break;
            case R.id.setting_common_question:
                Intent intent_question=new Intent(this,WebViewActivity.class);
                intent_question.putExtra("fromPage",Constant.PAGE_FROM_QUESTION);
                startActivity(intent_question);
                break;
            case R.id.setting_logout:
                // When logged in, the user confirms first; then the loading dialog opens and the
                // logout request is sent, and its reply arrives in netResultOnSuccess or
                // netResultOnError. When not logged in, the same button opens the login screen.
                if(AppContext.userinfo!=null){
                    AppDialog.showNormalDialog(this, getResources()
                                    .getString(R.string.setting_logout),
                            getResources().getString(R.string.is_reLogin), getResources()
                                    .getString(com.hyphenate.easeui.R.string.cancel), getResources().getString(R.string.ensure),
                            new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogLoading.showLoading(SettingActivity.this,getResources().getString(R.string.going_logout));
                            YikApi.logout(SettingActivity.this,netCallBack);
                        }
                    });
                }else {
                    readyGo(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }
    private void showCleanBox() {
        AppDialog.showNormalDialog(this, getResources()
                        .getString(R.string.reminder),
                getResources().getString(R.string.is_clear_cache), getResources()
                        .getString(com.hyphenate.easeui.R.string.cancel), getResources().getString(R.string.ensure),
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is created for each cleanup and captured by the posted Runnable, so
                // that same dialog is the one dismissed when the cleanup ends.
                final DialogLoading dialogLoading=new DialogLoading();
                dialogLoading.showLoading(SettingActivity.this, getResources().getString(R.string.clearing_cache));
                new Thread() {
                    @Override
                    public void run() {
                        // 清除缓存
                        FileUtil.cleanMemory();
                        // After FileUtil.cleanMemory returns, the UI thread sets size to 0 so that
                        // a later tap shows the no-cache toast, then clears the size label and
                        // confirms with a toast.
                        setting_logout.post(new Runnable() {
                            @Override
                            public void run() {
                                size=0;
                                dialogLoading.dismissLoading();
                                setting_clear_cache.setNextText("");
                                BaseApplication.showToast(R.string.cleared_cache);
                            }
                        });
                    }
                }.start();
            }
        });

    }

    /**
     * 转换文件大小
     */
    private String changMemorySize(long size){
        // Whole megabytes come from integer division by 1048576 (1024 x 1024). The remainder is
        // cut down to hundredths by truncation, not rounding, and padded to two digits. For
        // example, 1100000 bytes gives 1, and 51424 x 100 / 1048576 = 4, so the result is "1.04M";
        // 1572864 bytes gives "1.50M".
        String leftStr = String.valueOf(size / 1048576);
        // two decimal places of the remaining fraction of a megabyte
        long hundredths = size % 1048576 * 100 / 1048576;
        String rightStr = (hundredths < 10 ? "0" : "") + hundredths;
        return leftStr + "." + rightStr + "M";
    }

    private void initItems() {
        initItemData(setting_manage_account,R.string.setting_manage_account);
        initItemData(setting_msg,R.string.setting_msg);
        initItemData(setting_notice,R.string.setting_notice);
        initItemData(setting_about_us,R.string.setting_about_us);
        initItemData(setting_check_update,R.string.setting_check_update);
        // The update row shows the current version from AppContext.version next to its name.
        setting_check_update.setNextText("版本号:V"+AppContext.version);
        initItemData(setting_clear_cache,R.string.setting_clear_cache);
        initItemData(setting_feed_back,R.string.person_item_feed_back);
        initItemData(setting_common_question,R.string.person_item_common_question);

    }

    /**
     * Gives every row the same background selector and name colour, and takes the name text from a
     * string resource.
     */
    private void initItemData(CommonItemView itemView,@StringRes int itemName){
        itemView.setBackgroundResource(R.drawable.item_bg_no_stroke_selector);
        itemView.setNameTextColor(getResources().getColor(R.color.color_5c5c5c));
        itemView.setNameText(getResources().getString(itemName));
    }

    @Override
    protected void netResultOnError(int errorCode, String errorText) {
        super.netResultOnError(errorCode, errorText);
        dialogLoading.dismissLoading();
        // Code 6 shows the be_new_version toast. Code 1 clears local user data and opens the login
        // screen through readyGoThenKill. Any other code gets only the base handling.
        if(errorCode == 6){
            BaseApplication.showToast(R.string.be_new_version);
        } else if(errorCode == 1){
            LogoutUtil.clearLocalUserData();
            readyGoThenKill(LoginActivity.class);
        }
    }

    @Override
    public void netResultOnSuccess(ParserResult result) {
        dialogLoading.dismissLoading();
        // A URL in the result means the reply came from checkUpdate, so the update dialog is
        // shown. A result without one is handled as a finished logout: it clears local user data,
        // logs out of chat and opens the login screen.
        if(result.getUrl()!=null){
            TDevice.updateDialogShow(this,result.getUrl());
        }else{
            LogoutUtil.clearLocalUserData();
            //登出环信
            ChatHelper.getInstance().LoginOutChat();
            readyGoThenKill(LoginActivity.class);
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
