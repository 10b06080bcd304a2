/*
 * Keeps three notification switches (accept, sounds and vibration) in the "ToggleButtonConfig"
 * preferences and pushes each change to the push settings through UmengPushUtil. setContentView
 * opens the preferences, and findView restores each toggle from its stored value, defaulting to
 * true. As long as findView runs before initListener, restoring the toggles fires no listener.
 * Each listener stores its own key, reads the other stored flag where it applies, updates sound
 * and vibration, shows a toast and commits.
 */
package com.nordenix.yikuhouse.activity.selfcenter.landlord;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.utils.UmengPushUtil;
import com.umeng.message.MsgConstant;

/**
 * 消息设置界面
 */
public class SetChatActivity extends BaseActivity {
    private FrameLayout default_title_bar;
    private TextView tv_default_title, tv_show_details;
    private ImageView rightBack;
    private ToggleButton accept, sounds, vibration;
    /**
     * Opened in setContentView. All three switch keys are stored here.
     */
    private SharedPreferences sp;
    private Context mContext;

    @Override
    protected void onResume() {
        super.onResume();
        default_title_bar.setVisibility(View.VISIBLE);
        tv_default_title.setText("消息设置");
        tv_show_details.setVisibility(View.GONE);
        // Re-applied on every resume: title bar shown and retitled, the details text hidden, and
        // the theme colour set.
        default_title_bar.setBackgroundColor(mContext.getResources().getColor(R.color.color_theme));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:// 返回上一层
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_message_setting);
        // Opened here, before findView reads the stored switch values.
        sp = getSharedPreferences("ToggleButtonConfig", MODE_PRIVATE);
        mContext = this;

    }

    @Override
    public void findView() {
        default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
        tv_default_title = (TextView) findViewById(R.id.tv_default_title);
        rightBack = (ImageView) findViewById(R.id.back);
        tv_show_details = (TextView) findViewById(R.id.tv_show_details);
        accept = (ToggleButton) findViewById(R.id.iv_accept);
        // A missing key counts as true, so on first launch all three switches start on.
        accept.setChecked(sp.getBoolean("accept", true));
        sounds = (ToggleButton) findViewById(R.id.iv_sounds);
        sounds.setChecked(sp.getBoolean("sounds", true));
        vibration = (ToggleButton) findViewById(R.id.iv_vibration);
        vibration.setChecked(sp.getBoolean("vibration", true));
    }

    @Override
    public void initData() {


    }

    @Override
    public void initListener() {
        rightBack.setOnClickListener(this);
        accept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A fresh editor for each change, committed at the end of the listener. commit
                // writes synchronously.
                SharedPreferences.Editor editor = sp.edit();

                if (isChecked) {
                    // Setting the button to the state it already has does not fire the listener
                    // again, because CompoundButton ignores unchanged states.
                    accept.setChecked(true);
                    editor.putBoolean("accept", true);
                    UmengPushUtil.enable(mContext);
                    // On enable, the sound setting follows the stored "sounds" flag (default
                    // true). Vibration is not changed here.
                    UmengPushUtil.setNotificationPlaySound(mContext, sp.getBoolean("sounds", true) ? MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE : MsgConstant.NOTIFICATION_PLAY_SDK_DISABLE);
                    ToastTools.showToast(SetChatActivity.this, "你开启了接受新通知模式");
                } else {
                    accept.setChecked(false);
                    editor.putBoolean("accept", false);
                    UmengPushUtil.disable(mContext);
                    // Turning notifications off also turns the sound off.
                    UmengPushUtil.setNotificationPlaySound(mContext, MsgConstant.NOTIFICATION_PLAY_SDK_DISABLE);
                    ToastTools.showToast(SetChatActivity.this, "你关闭了接受新通知模式");
                }
                // Persists the new "accept" value. A later sound or vibration change reads the
                // other keys from these stored values.
                editor.commit();
            }
        });

        sounds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sp.edit();
                if (isChecked) {
                    sounds.setChecked(true);
                    editor.putBoolean("sounds", true);
                    // The stored vibration flag is re-applied before the sound setting. This
                    // editor has not written that key, so the stored value is current.
                    boolean isVibration = sp.getBoolean("vibration", true);
                    if (isVibration) {
                        UmengPushUtil.setNotificationPlayVibrate(mContext, MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
                    } else {
                        UmengPushUtil.setNotificationPlayVibrate(mContext, MsgConstant.NOTIFICATION_PLAY_SDK_DISABLE);
                    }

                    // The sound is turned on from this switch alone. The "accept" flag is not
                    // consulted.
                    UmengPushUtil.setNotificationPlaySound(mContext, MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
                    ToastTools.showToast(SetChatActivity.this, "你开启了声响模式");
                } else {
                    sounds.setChecked(false);
                    editor.putBoolean("sounds", false);
                    boolean isVibration = sp.getBoolean("vibration", true);
                    if (isVibration) {
                        UmengPushUtil.setNotificationPlayVibrate(mContext, MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
                    } else {
                        UmengPushUtil.setNotificationPlayVibrate(mContext, MsgConstant.NOTIFICATION_PLAY_SDK_DISABLE);
                    }

                    // Sound is turned off, and vibration keeps whatever the stored flag says.
                    UmengPushUtil.setNotificationPlaySound(mContext, MsgConstant.NOTIFICATION_PLAY_SDK_DISABLE);
                    ToastTools.showToast(SetChatActivity.this, "你关闭了声响模式");
                }
                editor.commit();
            }
        });


        vibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = sp.edit();
                if (isChecked) {
                    vibration.setChecked(true);
                    editor.putBoolean("vibration", true);
                    // Mirrors the sounds listener: the stored sound flag is re-applied, then
                    // vibration is set from this switch.
                    boolean isSound = sp.getBoolean("sounds", true);
                    if (isSound) {
                        UmengPushUtil.setNotificationPlaySound(mContext, MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
                    } else {
                        UmengPushUtil.setNotificationPlaySound(mContext, MsgConstant.NOTIFICATION_PLAY_SDK_DISABLE);
                    }
                    // Vibration is turned on without consulting the "accept" flag.
                    UmengPushUtil.setNotificationPlayVibrate(mContext, MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
                    ToastTools.showToast(SetChatActivity.this, "你开启了振动模式");
                } else {
                    vibration.setChecked(false);
                    editor.putBoolean("vibration", false);
                    boolean isSound = sp.getBoolean("sounds", true);
                    if (isSound) {
                        UmengPushUtil.setNotificationPlaySound(mContext, MsgConstant.NOTIFICATION_PLAY_SDK_ENABLE);
                    } else {
                        UmengPushUtil.setNotificationPlaySound(mContext, MsgConstant.NOTIFICATION_PLAY_SDK_DISABLE);
                    }
                    // Vibration is turned off, and sound keeps its stored setting.
                    UmengPushUtil.setNotificationPlayVibrate(mContext, MsgConstant.NOTIFICATION_PLAY_SDK_DISABLE);
                    ToastTools.showToast(SetChatActivity.this, "你关闭了振动模式");
                }
                // Persists the new "vibration" value, which the sounds listener reads on its next
                // change.
                editor.commit();
            }
        });
    }


}
