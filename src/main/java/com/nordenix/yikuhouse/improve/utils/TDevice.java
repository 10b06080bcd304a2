/*
 * Static device and app helpers used across screens: network state, a stable device id, the app's
 * version, screen size and dp conversion, keyboard hiding, and a custom toast. It also holds
 * formatting helpers for city name lists, order date ranges and daily price strings, as well as
 * setup for the paging calendar and the update prompt. Most helpers get their Context from
 * BaseApplication.context(), so they depend on the application having set that up first.
 */
package com.nordenix.yikuhouse.improve.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nordenix.yikuhouse.bean.CommonOrderBean;
import com.nordenix.yikuhouse.bean.HomeCityBean;
import com.nordenix.yikuhouse.bean.HomeCityNameBean;
import com.nordenix.yikuhouse.bean.ParserHomeCityBean;
import com.nordenix.yikuhouse.bean.WFSOrderStatusBean;
import com.nordenix.yikuhouse.common.NetworkUtil;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;
import com.nordenix.yikuhouse.view.AppDialog;
import com.nordenix.yikuhouse.view.calendar.DayPickerView;
import com.nordenix.yikuhouse.view.calendar.DividerItemDecoration;
import com.nordenix.yikuhouse.view.calendar.PagingScrollHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 设备相关的工具类
 */
public class TDevice {

    /** 是否有可用网络 */
    public static boolean isHasNetwork() {
        // Uses the application context, so it can be called from anywhere after the application
        // has started.
        return NetworkUtil.getNetworkType(BaseApplication.context()) != NetworkUtil.NETWORK_NONE;
    }

    /** 网络类型：0 无网络，1 wifi，其他见 NetworkUtil */
    public static int getNetworkType(Context context) {
        return NetworkUtil.getNetworkType(context);
    }

    /** 本机标识：ANDROID_ID，取不到时用保存下来的随机串 */
    public static String getDeviceToken() {
        // ANDROID_ID can be null or empty; the fallback below keeps the returned id stable across
        // calls.
        String id = Settings.Secure.getString(BaseApplication.context().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = BaseApplication.get("device_uuid", "");
            if (TextUtils.isEmpty(id)) {
                // A random UUID with the dashes removed (32 hex characters) is saved under
                // "device_uuid", so later calls read back the same value rather than generating a
                // new one.
                id = UUID.randomUUID().toString().replace("-", "");
                BaseApplication.set("device_uuid", id);
            }
        }
        return id;
    }

    private static PackageInfo getPackageInfo() {
        Context context = BaseApplication.context();
        try {
            // Any failure, not just NameNotFoundException, turns into null, which the two callers
            // below map to 0 and "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** 把保存的城市名串按分隔符拆开，空串得到一个空名字 */
    public static String[] getCitiesNameArr(String citiesName, String separator) {
        // split takes a regular expression, so a separator such as "|" or "." must be escaped. A
        // null or empty input gives a one-element array holding "".
        return (citiesName == null ? "" : citiesName).split(separator);
    }

    /** 开通城市（含下级城市）的名字用"="连成一串 */
    public static String getCitiesNameStr(ParserHomeCityBean bean) {
        // Joined with "=" so the result can be split back by getCitiesNameArr(str, "="). A city A
        // with children B and C gives "A=B=C", and a null bean gives "".
        StringBuilder sb = new StringBuilder();
        if (bean != null) {
            for (HomeCityNameBean name : changeDataFormat(bean.getHomeCityBeans())) {
                if (sb.length() > 0) {
                    sb.append("=");
                }
                sb.append(name.getCityName());
            }
        }
        return sb.toString();
    }

    /** 城市及其下级城市展开成一个名字列表 */
    public static List<HomeCityNameBean> changeDataFormat(List<HomeCityBean> cities) {
        List<HomeCityNameBean> list = new ArrayList<>();
        if (cities == null) {
            return list;
        }
        // Each city is followed directly by its children, which keeps the list in display order.
        // Any entry with an empty name is left out.
        for (HomeCityBean city : cities) {
            addCityName(list, city.getCityName());
            if (city.getChildren() != null) {
                for (HomeCityBean.ChildrenBean child : city.getChildren()) {
                    addCityName(list, child.getCityName());
                }
            }
        }
        return list;
    }

    private static void addCityName(List<HomeCityNameBean> list, String name) {
        if (!TextUtils.isEmpty(name)) {
            HomeCityNameBean bean = new HomeCityNameBean();
            bean.setCityName(name);
            list.add(bean);
        }
    }

    public static float getScreenWidth() {
        // Resources.getSystem() gives the whole display's metrics without needing an app Context,
        // unaffected by any per-app configuration.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float dp2px(float dp) {
        // At density 3.0, dp2px(12) returns 36.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token of the given view identifies the window whose keyboard is closed,
            // so the view must be attached to a window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 时间(yyyy-MM-dd HH:mm:ss)是否还没到，即晚于现在；解析不了算无效
     */
    public static boolean judgeTimeIsValid(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        try {
            // 带秒或不带秒(门锁弹窗去掉了末尾的":ss")都按到分钟解析
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time);
            // The comparison is strict: a time equal to the current millisecond counts as not
            // valid.
            return date.getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    public static String getShowDate(CommonOrderBean bean) {
        return getShowDate(bean.getStartTime(), bean.getEndTime());
    }

    public static String getShowDate(WFSOrderStatusBean bean) {
        return getShowDate(bean.getStartTime(), bean.getEndTime());
    }

    /** 入住时段：去掉" HH:mm:ss"，如 2024-05-01到2024-05-03 */
    public static String getShowDate(String start, String end) {
        if (start == null || end == null || start.length() <= 9 || end.length() <= 9) {
            return "";
        }
        // Drops the last 9 characters, the length of " HH:mm:ss", so "2024-05-01 12:00:00" becomes
        // "2024-05-01". Input of 9 characters or fewer returns "" from the check above.
        return start.substring(0, start.length() - 9) + "到" + end.substring(0, end.length() - 9);
    }

    /** 每日价格表(如 ["100","120"] 或 [100,120])转成逗号分隔的 100,120 */
    public static String changeDayPriceString(String dayPrice) {
        if (TextUtils.isEmpty(dayPrice)) {
            return "";
        }
        // Removes brackets, double quotes and whitespace, so "[\"100\", \"120\"]" becomes
        // "100,120". The commas and values are left unchanged.
        return dayPrice.replaceAll("[\\[\\]\"\\s]", "");
    }

    /**
     * 日历横向分页显示
     *
     * @param showDivider 月与月之间是否加分隔线
     */
    public static PagingScrollHelper setDayPickerViewHorizontal(Context context, DayPickerView dayPickerView, boolean showDivider) {
        PagingScrollHelper scrollHelper = new PagingScrollHelper();
        // The helper is attached before the horizontal layout manager is set, and
        // updateLayoutManger runs only after the manager and the optional divider are in place.
        scrollHelper.setUpRecycleView(dayPickerView);
        dayPickerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        if (showDivider) {
            dayPickerView.addItemDecoration(new DividerItemDecoration(context, 0));
        }
        scrollHelper.updateLayoutManger();
        return scrollHelper;
    }

    public static Toast showCustomToast(Context context, String msg, int duration) {
        return showCustomToast(context, msg, false, duration);
    }

    /** 居中的黑底白字提示，success 时文字上方带一个勾 */
    public static Toast showCustomToast(Context context, String msg, boolean success, int duration) {
        // Built on the application context, so the toast does not keep the caller's Activity
        // alive.
        Context app = context.getApplicationContext();
        TextView tv = new TextView(app);
        tv.setText(msg);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        int p = (int) dp2px(12);
        // Padding is 24dp to each side and 12dp above and below, on a semi-transparent black
        // rounded background.
        tv.setPadding(p * 2, p, p * 2, p);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp2px(6));
        tv.setBackgroundDrawable(bg);
        if (success) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.checkbox_on_background, 0, 0);
        }
        Toast toast = new Toast(app);
        toast.setView(tv);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The toast is returned without being shown; the caller must call show().
        return toast;
    }

    /** 有新版本时提示，确定后用浏览器打开下载地址 */
    public static void updateDialogShow(final Context context, final String url) {
        AppDialog.showNormalDialog(context, "发现新版本", "是否下载最新版本？", "以后再说", "立即更新", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse does not validate the URL; a bad URL or a missing browser surfaces as
                // the exception caught below, and the user then sees a short toast.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(context, "无法打开下载地址", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
