/*
 * Shows a message through BaseApplication's shared toast; the String overload shows nothing when
 * the context is null.
 */
package com.nordenix.yikuhouse.common;

import android.content.Context;

import com.nordenix.yikuhouse.improve.common.base.BaseApplication;

/**
 * 提示信息工具类
 */
public class ToastTools {

    public static void showToast(Context context, int resId) {
        showToast(context, context.getResources().getString(resId));
    }

    public static void showToast(Context context, final String msg) {
        if (context != null) {
            BaseApplication.showToast(msg);
        }
    }
}
