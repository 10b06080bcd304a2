/*
 * Logs at error level, replacing a null message with the text "null" because Android's Log throws
 * on a null message.
 */
package com.nordenix.yikuhouse.improve.utils;

import android.util.Log;

/**
 * 日志
 */
public class TLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
