/*
 * Keeps a static reference to the running Application so that static helpers can reach preferences
 * and show toasts without a Context argument. Every static method reads _context, so each one
 * needs onCreate to have run first. Preference values go to a single private file and are read
 * back through getAll() with a type check. Toasts are forced onto the main thread and share one
 * Toast instance.
 */
package com.nordenix.yikuhouse.improve.common.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.nordenix.yikuhouse.improve.common.constant.Constant;

/**
 * Application 基类: 全局 context、偏好设置和提示
 */
public class BaseApplication extends Application {

    /**
     * Set once in onCreate and null before it, so any static call made earlier fails.
     */
    private static Context _context;
    /**
     * Kept between calls so that a new message replaces the text shown instead of queueing another
     * toast.
     */
    private static Toast toast;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = this;
    }

    public static Context context() {
        return _context;
    }

    /** 应用唯一的偏好设置文件 */
    protected static SharedPreferences getPreferences() {
        return _context.getSharedPreferences(Constant.SP_CACHE_DATA_NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    /** value 为 null 时删除该项 */
    public static void set(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean get(String key, boolean defValue) {
        // Reading through getAll() and checking the type returns defValue when the key holds
        // another type, where getBoolean would throw ClassCastException.
        Object value = getPreferences().getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public static int get(String key, int defValue) {
        Object value = getPreferences().getAll().get(key);
        return value instanceof Integer ? (Integer) value : defValue;
    }

    /** 保存的是其他类型时返回其文字形式 */
    public static String get(String key, String defValue) {
        Object value = getPreferences().getAll().get(key);
        // Any stored type is turned into text, e.g. an int 5 gives "5"; only a missing key gives
        // defValue.
        return value == null ? defValue : String.valueOf(value);
    }

    public static void showToast(int resId) {
        showToast(_context.getString(resId));
    }

    public static void showToast(final String message) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Off the main thread the call is posted to the main looper and runs again there, because
        // the shared Toast is only touched on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(message);
                }
            });
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(_context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
