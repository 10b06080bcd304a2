/*
 * Shows one room's lease type, platform, house type and theme, and lets the landlord change and
 * save them. initData reads the room id from the launching intent and asks the server for the
 * current values. The callback stores the reply in info and posts to mHandler, which fills the
 * four text views. Each row opens a picker screen whose broadcast reaches mTypePickReceiver; the
 * receiver copies the chosen name and id from the "data" preferences into a field and a view. Save
 * sends the room id and the four ids, and on success broadcasts a refresh and closes.
 */
package com.nordenix.yikuhouse.activity.landlord;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.activity.BaseActivity;
import com.nordenix.yikuhouse.bean.ModifyRoomTypeBean;
import com.nordenix.yikuhouse.broadcastreceiver.YiKuBroadCastReceiver;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.common.ToastTools;
import com.nordenix.yikuhouse.common.manager.ServerDataManager;
import com.nordenix.yikuhouse.common.utils.LogoutUtil;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;

public class AboutHouseActivity extends BaseActivity {

    private Context mContext;
    /**
     * Name and id of each choice made in a picker screen. The ids start null and are set only by
     * mTypePickReceiver, or for the theme by the empty-theme default in mHandler.
     */
    private String theHouseType;
    private String thePlatform;
    private String theLease;
    private String theLeaseId;
    private String thePlatformId;
    private String theHouseTypeId;
    private String theThemeName;
    private String theThemeId;
    /**
     * What values mHandler switches on; the network callbacks post only these codes.
     */
    private static final int getdatasuccess = 0;
    private static final int savesuccess = 1;
    private static final int handlerloginfail = 2;
    private FrameLayout default_title_bar;
    private TextView tv_default_title, tv_show_details;
    private ImageView back;
    private RelativeLayout rl_Cz_type, rl_Fy_type, rl_Fz_type, rl_Pt_type;
    private TextView tv_cz_type, tv_fy_type, tv_fz_type, tv_pt_type;
    private ModifyRoomTypeBean info;
    private SharedPreferences sp;
    private YiKuBroadCastReceiver mTypePickReceiver;

    private int theRoomID;  //传过来的房间ID
    /**
     * Values from the server reply, used only for display; saving sends the picked ids instead.
     */
    private String czType;
    private String platform;
    private String gyType;
    private String theme;


    /**
     * A Handler built with no Looper argument binds to the thread that creates the activity, so
     * the server callbacks post here and the view updates run on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case getdatasuccess:
                    if (info != null && info.getRoom() != null) {
                        czType = info.getRoom().getCz();
                        platform = info.getRoom().getPlatform();
                        gyType = info.getRoom().getType();
                        theme = info.getRoom().getTheme();
                        tv_cz_type.setText(czType);
                        tv_pt_type.setText(platform);
                        tv_fy_type.setText(gyType);
                        // An empty server theme shows a default label and sets theThemeId to "9",
                        // so a save without a theme pick still sends an id. A null theme fails
                        // this test and reaches setText as null.
                        if ("".equals(theme)) {
                            tv_fz_type.setText("简约");
                            theThemeId = "9";
                        } else {
                            tv_fz_type.setText(theme);
                        }
                    }

                    break;
                case savesuccess:
                    ToastTools.showToast(mContext, "数据保存成功");
                    // Screens listening for "yik_broadcast_refresh" get update_room_msg set to
                    // true so they can reload the room before this one closes.
                    Intent notice = new Intent();
                    notice.setAction("yik_broadcast_refresh");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("update_room_msg", true);
                    notice.putExtras(bundle);
                    sendBroadcast(notice);
                    finish();
                    break;
                case handlerloginfail:
                    // Reached when a request returns error code 1, after the stored user has
                    // already been cleared.
                    LogoutUtil.logout();
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including after a picker screen closes, so the title and save
        // label are set each time.
        tv_default_title.setText("关于此房源");
        tv_show_details.setText("保存");
        default_title_bar.setBackgroundColor(getResources().getColor(R.color
                .color_theme));

        // The null check keeps the receiver from being registered again on later resumes. It is
        // removed only in onDestroy, so it keeps listening while a picker screen covers this one
        // and can still catch that screen's broadcast.
        if (mTypePickReceiver == null) {
            mTypePickReceiver = new
                    YiKuBroadCastReceiver() {
                        @Override
                        public void onSelectLease(Context context, Intent intent) {
                            super.onSelectLease(context, intent);
                            // The picked name and id are read from the "data" preferences, not
                            // from the broadcast intent, and "" is used when a key is absent.
                            theLease = sp.getString("leaseName", "");
                            theLeaseId = sp.getString("leaseId", "");
                            tv_cz_type.setText(theLease);
                        }

                        @Override
                        public void onSelectPlatform(Context context, Intent intent) {
                            super.onSelectPlatform(context, intent);
                            thePlatform = sp.getString("platformName", "");
                            thePlatformId = sp.getString("platformId", "");
                            tv_pt_type.setText(thePlatform);
                        }

                        @Override
                        public void onSelectHouse(Context context, Intent intent) {
                            super.onSelectHouse(context, intent);
                            theHouseType = sp.getString("roomTypeName", "");
                            theHouseTypeId = sp.getString("houseTypeId", "");
                            tv_fy_type.setText(theHouseType);
                        }

                        @Override
                        public void onSelectTheme(Context context, Intent intent) {
                            super.onSelectTheme(context, intent);
                            theThemeName = sp.getString("themeName", "");
                            theThemeId = sp.getString("themeId", "");
                            tv_fz_type.setText(theThemeName);
                        }
                    };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.alexkear_yikuhouse.ACTION_LEASE_TYPE");
            intentFilter.addAction("com.alexkear_yikuhouse.ACTION_PLATFORM");
            intentFilter.addAction("com.alexkear_yikuhouse.ACTION_HOUSE_TYPE");
            intentFilter.addAction("com.alexkear_yikuhouse.ACTION_THEME_TYPE");
            // Registered on mContext, which is this activity, so onDestroy must unregister it on
            // the same object.
            mContext.registerReceiver(mTypePickReceiver, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        if (mTypePickReceiver != null) {
            // Reset to null so a second onDestroy call does not unregister twice.
            mContext.unregisterReceiver(mTypePickReceiver);
            mTypePickReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row opens a picker screen. The choice comes back through mTypePickReceiver, not
            // through an activity result.
            case R.id.rl_Cz_type:
                Intent intent = new Intent(mContext, ModifyLeaseActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_Pt_type:
                Intent intent1 = new Intent(mContext, ModifyPlatformActivity
                        .class);
                startActivity(intent1);
                break;
            case R.id.rl_Fy_type:
                Intent intent2 = new Intent(mContext, ModifyHouseTypeActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_Fz_type:
                Intent intent3 = new Intent(mContext, ModifyThemeActivity.class);
                startActivity(intent3);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_show_details:
                // The int room id becomes a string. Any id the user did not pick is still null,
                // except the theme id set by the empty-theme default.
                SaveHouseInfo(theRoomID + "", theLeaseId, theHouseTypeId, theThemeId, thePlatformId);
                break;
        }
    }

    @Override
    public void setContentView() {
        // mContext and sp are used by every other method here, so this must run before findView,
        // initData and the click handlers.
        mContext = this;
        setContentView(R.layout.ablout_house_layout);
        // The same "data" preferences the receiver reads the picked names and ids from.
        sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
    }


    @Override
    public void onBackPressed() {
        // System back broadcasts ACTION_SAVE_INFORMATION and closes without saving. The back icon
        // in onClick just closes with no broadcast.
        Intent intent = new Intent();
        intent.setAction("com.alexkear_yikuhouse.ACTION_SAVE_INFORMATION");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void findView() {
        tv_default_title = (TextView) findViewById(R.id.tv_default_title);
        tv_show_details = (TextView) findViewById(R.id.tv_show_details);
        back = (ImageView) findViewById(R.id.back);
        default_title_bar = (FrameLayout) findViewById(R.id.default_title_bar);
        rl_Cz_type = (RelativeLayout) findViewById(R.id.rl_Cz_type);
        rl_Fy_type = (RelativeLayout) findViewById(R.id.rl_Fy_type);
        rl_Fz_type = (RelativeLayout) findViewById(R.id.rl_Fz_type);
        rl_Pt_type = (RelativeLayout) findViewById(R.id.rl_Pt_type);
        tv_cz_type = (TextView) findViewById(R.id.tv_cz_type);
        tv_fy_type = (TextView) findViewById(R.id.tv_fy_type);
        tv_fz_type = (TextView) findViewById(R.id.tv_fz_type);
        tv_pt_type = (TextView) findViewById(R.id.tv_pt_type);
    }

    @Override
    public void initData() {
        // Bundle.getInt gives 0 when "RoomID" is absent, so the request would then ask for room 0.
        theRoomID = getIntent().getExtras().getInt("RoomID");
        // "Base" is passed as the type of data to fetch for this room.
        AboutHouseInfo(theRoomID + "", "Base");
    }

    @Override
    public void initListener() {
        tv_show_details.setOnClickListener(this);
        back.setOnClickListener(this);
        rl_Cz_type.setOnClickListener(this);
        rl_Fy_type.setOnClickListener(this);
        rl_Fz_type.setOnClickListener(this);
        rl_Pt_type.setOnClickListener(this);
    }

    private void AboutHouseInfo(String RoomID, String Type) {
        // With no network the user gets a toast and no request is sent, so the rows stay empty.
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(mContext, "请检查网络连接");

            return;
        }

        ServerDataManager.getInstance(mContext).modifyAbout(RoomID, Type,
                AppContext.userinfo.getToken(), new NetworkManager
                        .NetResultCallBack() {
                    @Override
                    public void onResultFailed() {

                    }

                    @Override
                    public void onResultError(int errorCode, String errorText) {
                        // Error code 1 is handled as a lost login. The saved "userinfo" object is
                        // overwritten with null and the in-memory user is cleared. Logout is then
                        // posted to mHandler rather than run on the callback's thread.
                        if (errorCode == 1) {
                            try {
                                SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppContext.userinfo = null;
                            mHandler.sendEmptyMessage(handlerloginfail);
                        }
                    }

                    @Override
                    public void onResult(ParserResult result) {
                        // Only a non-null reply with status 0 is used. The cast assumes the parser
                        // for this request returns a ModifyRoomTypeBean.
                        if (result != null && result.getStatus() == 0) {
                            info = (ModifyRoomTypeBean) result;
                            mHandler.sendEmptyMessage(getdatasuccess);
                        }
                    }
                });

    }

    /**
     * Parameters go to the server in the order room id, lease, house type, theme, platform, which
     * onClick's argument order matches.
     */
    private void SaveHouseInfo(String RoomID, String Room_cz, String Room_type, String Room_theme, String Platform) {
        if (NetworkUtil.getNetworkType(mContext) == NetworkUtil.NETWORK_NONE) {
            ToastTools.showToast(mContext, "请检查网络连接");
            return;
        }

        ServerDataManager.getInstance(mContext).SaveQureyHouse(RoomID,
                Room_cz, Room_type, Room_theme, Platform, AppContext.userinfo.getToken(), new NetworkManager
                        .NetResultCallBack() {
                    @Override
                    public void onResultFailed() {

                    }

                    @Override
                    public void onResultError(int errorCode, String errorText) {
                        // Same lost-login handling as the fetch: clear the stored and in-memory
                        // user, then log out through the handler.
                        if (errorCode == 1) {
                            try {
                                SPUtils.saveObject(mContext, "yiku", "userinfo", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppContext.userinfo = null;
                            mHandler.sendEmptyMessage(handlerloginfail);
                        }
                    }

                    @Override
                    public void onResult(ParserResult result) {
                        // Success needs both status and errorcode to be 0. Any other reply posts
                        // nothing, so the screen stays open with no message.
                        if (result.getStatus() == 0 && result.getErrorcode() == 0) {

                            mHandler.sendEmptyMessage(savesuccess);
                        }
                    }
                });
    }
}
