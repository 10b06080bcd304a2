package com.nordenix.yikuhouse.common.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 系统状态栏信息
 */
public class SystemBarTintManager {

    private final SystemBarConfig config;

    public SystemBarTintManager(Activity activity) {
        config = new SystemBarConfig(activity.getResources());
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public static class SystemBarConfig {
        private final int statusBarHeight;

        SystemBarConfig(Resources res) {
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        /** 状态栏高度(px) */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
