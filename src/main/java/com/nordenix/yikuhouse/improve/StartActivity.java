/*
 * Runs the launch screen, which waits for two independent jobs before navigating: an auto-login
 * with the saved user and a one-shot location fix. Each job sets its own flag, isLogin or
 * isLocation, and then calls close, which navigates only when both are set and only once overall.
 * Location starts after the fine-location permission is granted or declined, and a background
 * thread then waits for the fix, a 3000 ms timeout or the 2300 ms minimum display time. The fix
 * decides current_city, and the entered city list is fetched again when the version code changes.
 */
package com.nordenix.yikuhouse.improve;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.nordenix.ekuhotel.R;
import com.nordenix.yikuhouse.AppContext;
import com.nordenix.yikuhouse.bean.ParserHomeCityBean;
import com.nordenix.yikuhouse.bean.UserInfo;
import com.nordenix.yikuhouse.common.ILog;
import com.nordenix.yikuhouse.common.utils.SPUtils;
import com.nordenix.yikuhouse.http.NetworkManager;
import com.nordenix.yikuhouse.http.parser.ParserResult;
import com.nordenix.yikuhouse.improve.common.api.YikApi;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.base.activities.BaseActivity;
import com.nordenix.yikuhouse.improve.main.MainActivity;
import com.nordenix.yikuhouse.improve.utils.PermissionUtil;
import com.nordenix.yikuhouse.improve.utils.TDevice;
import com.nordenix.yikuhouse.improve.utils.amap.AmapLocationUtil;
import com.nordenix.yikuhouse.view.AppDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.hyphenate.chatuidemo.db.ChatHelper;
import com.hyphenate.chatuidemo.db.UserInfoCacheSvc;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.functions.Action1;

/**
 * 应用启动界面
 */
public class StartActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Entered city names, split by TDevice from the cached string using "=" as separator; replaced
     * when a fresh city list arrives.
     */
    private String[] citiesNameArr;
    private AMapLocationClient mMapLocationClient;
    private long locationStartTime;
    private long locationEndTime;
    private ParserHomeCityBean enteredCities; // 入驻城市
    //是否已经进行过定位
    private boolean locationIsFinished;


    /**
     * Minimum time in ms the launch screen stays up when location finishes early.
     */
    private static final int MIN_SHOW_TIME = 2300;
    private String userPass;
    private boolean isLocation;
    /**
     * Starts true so location alone can navigate when there is no saved user; set false while an
     * auto-login is pending.
     */
    private boolean isLogin = true;
    private boolean isPermission;
    private boolean isEnteredCity = false;
    /**
     * Lets close open the next screen only once, although the login callback and the wait thread
     * both call it.
     */
    private boolean hasNavigated = false;

    @Override
    protected int getContentView() {
        return R.layout.app_start;
    }

    @Override
    protected void initData() {
        super.initData();
        // 设置本机的DeviceToken
        AppContext.mDeviceToken = TDevice.getDeviceToken();
        citiesNameArr = TDevice.getCitiesNameArr(BaseApplication.get("entered_cities_name", ""), "=");
        int anInt = BaseApplication.get("current_Version_Code", 0);
        // Fetch the entered city list again when the stored version code differs from the running
        // one or the cache gives a single empty name; netResultOnSuccess then caches the list and
        // the version.
        if (anInt != TDevice.getVersionCode() || (citiesNameArr.length == 1 && TextUtils.isEmpty(citiesNameArr[0]))) {
            YikApi.getEnteredCityData(this, netCallBack);
        }
        Object o = SPUtils.readObject(this, "yiku", "userinfo");
        // A saved user means auto-login, so navigation is held back (isLogin false) until the
        // login request succeeds or fails.
        if (o != null && o instanceof UserInfo) {
            AppContext.userinfo = (UserInfo) o;
            userPass = AppContext.userinfo.getUserPass();
            isLogin = false;
            if (TDevice.isHasNetwork()) {
                YikApi.loginByMd5Pwd(this, AppContext.userinfo.getPhoneNo(), userPass, new NetworkManager.NetResultCallBack() {
                    @Override
                    public void onResult(ParserResult result) {
                        final UserInfo info = (UserInfo) result;
                        ILog.e("TaoTao", "11111111     info   :     " + info.getToken());
                        AppContext.setUserInfo(info);
                        // The password from the saved user is copied onto the refreshed user info
                        // before it is persisted.
                        AppContext.userinfo.setUserPass(userPass);
                        SPUtils.saveObject(StartActivity.this, "yiku", "userinfo", info);
                        //开始登录环信账号
                        ChatHelper.getInstance().LoginChat(AppContext.userinfo.getZhCode(), false);
                        //更新用户信息到缓存
                        UserInfoCacheSvc.createOrUpdate(AppContext.userinfo.getZhCode(), AppContext.userinfo.getUserName(), AppContext.userinfo.getUserPicUrl());
                        isLogin = true;
                        // Navigates only if location has also finished; otherwise the wait
                        // thread's later close call does.
                        close(MainActivity.class);
                    }

                    @Override
                    public void onResultError(int errorCode, String msg) {
                        noLoginCloseActivity();
                    }

                    @Override
                    public void onResultFailed() {
                        noLoginCloseActivity();
                    }
                });
            } else {
                // Without network the saved user is dropped and the app goes on logged out.
                noLoginCloseActivity();
            }
        }

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Granted: start locating and the wait thread right away.
                        if (aBoolean) {
                            goMainActivity();
                        } else {
                            AppDialog.showNormalDialog(StartActivity.this, "", "没有权限, 你需要去设置中开启获取位置权限", "取消", "去设置", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Going on without permission marks location done with
                                            // the default city, so the wait thread navigates at
                                            // once.
                                            locationIsFinished = true;
                                            BaseApplication.set("current_city", getResources().getString(R.string.shen_zhen));
                                            goMainActivity();
                                        }
                                    }
                                    , new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            PermissionUtil.openAppSettings(StartActivity.this);
                                            // isPermission makes onResume check the permission
                                            // again when the user comes back from settings.
                                            isPermission = true;
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Clears the session and the login-related flags, then opens the login gate so close can
     * navigate once location is done.
     */
    private void noLoginCloseActivity() {
        AppContext.userinfo = null;
        BaseApplication.set("is_host_mode", false);
        BaseApplication.set("click_origin", null);
        isLogin = true;
        close(MainActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPermission) {
            // Cleared first so this runs once per settings visit, not on every later resume.
            isPermission = false;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                locationIsFinished = true;
                BaseApplication.set("current_city", getResources().getString(R.string.shen_zhen));
            }
            // Goes on either way; if permission is now granted, real location runs.
            goMainActivity();
        }
    }

    private void goMainActivity() {
        startLocate();
        // The guide is shown only while isFirstComing is true (its default), and the flag is then
        // set false.
        if (BaseApplication.get("isFirstComing", true)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Waiting on a separate thread leaves the UI thread free to receive the
                    // location callback.
                    threadWaitThenStartActivity(SplashActivity.class);
                }
            }).start();

            AppContext.set("isFirstComing", false);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    threadWaitThenStartActivity(MainActivity.class);
                }
            }).start();
        }
    }

    private void threadWaitThenStartActivity(Class<?> clazz) {
        try {
            //定位已完成时直接进入下一个界面
            if (!locationIsFinished) {
                //没有完成定位,先显示该界面,等定位完成后再关闭启动界面
                while (!locationIsFinished) {
                    //如果超时还没有定位完成, 也停止显示启动界面
                    if (System.currentTimeMillis() - locationStartTime > 3000) {
                        // Timeout: after 3000 ms the default city is stored and the loop ends.
                        // Without network startLocate never sets locationStartTime, so it is 0 and
                        // this branch fires on the first pass.
                        locationEndTime = System.currentTimeMillis();
                        BaseApplication.set("current_city", getResources().getString(R.string.shen_zhen));
                        locationIsFinished = true;
                    }
                }
                //如果超时启动的界面
                if (System.currentTimeMillis() - locationStartTime > 3000) {
                    // A timed-out wait has already kept the screen up longer than MIN_SHOW_TIME,
                    // so there is no extra sleep.
                    isLocation = true;
                    close(clazz);
                    return;
                }
                //如果达到最小预留时间,直接进入下一个界面
                //如果没有达到最小预留时间,等待剩余的时间
                long DurTime = locationEndTime - locationStartTime;
                // Pads the display time up to MIN_SHOW_TIME: a fix after 800 ms gives 2300 - 800 =
                // 1500 ms of sleep, and a fix after 2500 ms gives -200, so it navigates at once.
                long sleepTime = MIN_SHOW_TIME - DurTime;
                if (sleepTime <= 0) {
                    isLocation = true;
                    close(clazz);
                    return;
                }
                Thread.sleep(sleepTime);
            }
            // Reached directly when location had already finished before this thread ran, e.g.
            // after the permission was declined.
            isLocation = true;
            close(clazz);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized so the login callback and the wait thread cannot both pass the hasNavigated
     * check.
     */
    private synchronized void close(Class<?> clazz) {
        if (isLogin && isLocation && !hasNavigated) {
            hasNavigated = true;
            readyGoThenKill(clazz);
        }
    }

    private void startLocate() {
        if (TDevice.isHasNetwork()) {
            AmapLocationUtil amapLocationUtil = new AmapLocationUtil();
            mMapLocationClient = amapLocationUtil.createLocationClient(locationListener);
            mMapLocationClient.startLocation();
            // Set only when a client is started; both the timeout and the minimum-display
            // calculations measure from this time.
            locationStartTime = System.currentTimeMillis();
        }
    }


    AMapLocationListener locationListener
            = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null && amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                AppContext.setLat(amapLocation.getLatitude() + "");
                AppContext.setLng(amapLocation.getLongitude() + "");
                String province = amapLocation.getProvince();
                String city = amapLocation.getCity();
                String district = amapLocation.getDistrict();
                // Stored space-separated; SplashActivity takes index 1 of this as the city.
                BaseApplication.set("current_address", province + " " + city + " " + district);
                if (citiesNameArr != null && citiesNameArr.length > 0) {
                    for (int i = 0; i < citiesNameArr.length; i++) {
                        // The located city is used only if it exactly equals an entered city name;
                        // otherwise the shen_zhen string resource is stored.
                        if (citiesNameArr[i].equals(city)) {
                            isEnteredCity = true;
                        }
                    }
                }
                if (!isEnteredCity) {
                    BaseApplication.set("current_city", getResources().getString(R.string.shen_zhen));
                } else {
                    BaseApplication.set("current_city", city);
                }
            } else {
                // A null result or an error code also falls back to the default city.
                BaseApplication.set("current_city", getResources().getString(R.string.shen_zhen));
            }
            locationEndTime = System.currentTimeMillis();
            // locationEndTime is set before the flag, so the wait thread computes the display time
            // from it after leaving its loop.
            locationIsFinished = true;
            // Only one fix is needed, so locating stops after the first callback.
            mMapLocationClient.stopLocation();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapLocationClient != null) {
            // Releases the client and nulls the field, so a second pass through onDestroy skips
            // this block.
            mMapLocationClient.unRegisterLocationListener(locationListener);
            mMapLocationClient.onDestroy();
            mMapLocationClient = null;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onNoticeArrived(Bundle arrivedNotice, String type) {

    }

    @Override
    public String getFlagName() {
        return null;
    }

    @Override
    public void netResultOnSuccess(ParserResult t) {
        // Only the entered-city response is handled: it refreshes the cached name string and array
        // and stores the current version code, so the next launch skips the fetch unless the
        // version changes or the list is empty.
        if (t instanceof ParserHomeCityBean) {
            enteredCities = (ParserHomeCityBean) t;
            BaseApplication.set("entered_cities_name", TDevice.getCitiesNameStr(enteredCities));
            citiesNameArr = TDevice.getCitiesNameArr(TDevice.getCitiesNameStr(enteredCities), "=");
            BaseApplication.set("current_Version_Code", TDevice.getVersionCode());
        }
    }

}
