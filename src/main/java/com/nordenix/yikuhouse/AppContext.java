/*
 * Application subclass that records itself in a static field on start-up and serves as a
 * process-wide store of static values. It holds the signed-in user, push settings, screen width,
 * and beans handed between screens such as coupons, guests, facilities and the pending order.
 * onCreate reads the version name and push switch, then starts the screen, notice, chat and push
 * helpers. Everything is plain static state with no locking, so whichever caller sets a value last
 * wins.
 */
package com.nordenix.yikuhouse;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.hyphenate.chatuidemo.db.ChatHelper;
import com.nordenix.yikuhouse.bean.BusinessChildBean;
import com.nordenix.yikuhouse.bean.CommonOrderBean;
import com.nordenix.yikuhouse.bean.CouponBean;
import com.nordenix.yikuhouse.bean.FacilitiesBean;
import com.nordenix.yikuhouse.bean.GuestsBean;
import com.nordenix.yikuhouse.bean.UserInfo;
import com.nordenix.yikuhouse.common.ScreenUtil;
import com.nordenix.yikuhouse.common.utils.UmengPushUtil;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.improve.common.notice.NoticeManager;

import java.util.List;

/**
 * 全局应用程序类: 保存登录用户和各页面之间传递的数据
 */
public class AppContext extends BaseApplication {

    private static AppContext instance;

    /** 当前登录用户, 未登录为 null */
    public static UserInfo userinfo;
    public static String mDeviceToken;
    /** 版本名 */
    public static String version;
    public static boolean isAcceptPush;
    /** 屏幕宽度(px), 用于图片尺寸 */
    public static int photoScreenWidth;
    /** 上传图片时生成的临时文件 */
    public static String uploadPicTempUrl;
    /** 选择的入住人 id, 以 "," 分隔 */
    public static String guests_id;
    public static List<GuestsBean> selectguest;

    private static String lat;
    private static String lng;
    /**
     * Coupon list and chosen coupon are separate values; setting the list does not change
     * currentCouponBean.
     */
    private static List<CouponBean> coupons;
    private static CouponBean currentCouponBean;
    private static List<BusinessChildBean> businessChildBeans;
    private static List<FacilitiesBean> facilities;
    /**
     * Order handed to the payment step; it holds whatever was set last, including null.
     */
    private static CommonOrderBean payorder;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance returns this object for everything started afterwards,
        // including code such as the chat profile database that looks it up statically.
        instance = this;
        try {
            // If the package lookup fails, the error is only logged and version keeps its previous
            // value, which is null on a fresh start.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 推送开关: 消息设置页保存的 accept, 未设置为开
        isAcceptPush = getSharedPreferences("ToggleButtonConfig", MODE_PRIVATE).getBoolean("accept", true);
        ScreenUtil.init(this);
        // Read once at start-up in physical pixels, e.g. 1080 on a 1080×1920 screen.
        photoScreenWidth = getResources().getDisplayMetrics().widthPixels;
        NoticeManager.init(this);
        ChatHelper.getInstance().init(this);
        UmengPushUtil.addUmengMsgHandler();
        UmengPushUtil.registerUmeng(this);
        UmengPushUtil.onAppStart(this);
    }

    /**
     * Null until onCreate has run.
     */
    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Delegates to the preference store provided by BaseApplication.
     */
    public static SharedPreferences getSharedPreferences() {
        return getPreferences();
    }

    public static UserInfo getUserInfo() {
        return userinfo;
    }

    public static void setUserInfo(UserInfo info) {
        userinfo = info;
    }

    public static void setLat(String latitude) {
        lat = latitude;
    }

    public static void setLng(String longitude) {
        lng = longitude;
    }

    public static List<CouponBean> getCoupons() {
        return coupons;
    }

    public static void setCoupons(List<CouponBean> list) {
        coupons = list;
    }

    public static CouponBean getCurrentCouponBean() {
        return currentCouponBean;
    }

    public static void setCurrentCouponBean(CouponBean bean) {
        currentCouponBean = bean;
    }

    public static List<BusinessChildBean> getBusinessChildBeans() {
        return businessChildBeans;
    }

    public static void setBusinessChildBeans(List<BusinessChildBean> list) {
        businessChildBeans = list;
    }

    public static List<FacilitiesBean> getFacilities() {
        return facilities;
    }

    public static void setFacilities(List<FacilitiesBean> list) {
        facilities = list;
    }

    public static CommonOrderBean getPayorder() {
        return payorder;
    }

    public static void setPayorder(CommonOrderBean order) {
        payorder = order;
    }
}
