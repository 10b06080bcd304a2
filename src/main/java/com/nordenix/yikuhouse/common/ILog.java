package com.nordenix.yikuhouse.common;

import android.util.Log;

/**
 * 日志输出
 */
public class ILog {

    public static void e(String tag, String msg) {
        // Log refuses a null message, so it is printed as "null".
        Log.e(tag, String.valueOf(msg));
    }
}
