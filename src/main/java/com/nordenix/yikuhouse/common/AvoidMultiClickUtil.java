/*
 * One static timestamp throttles taps for every caller in the process; the method is synchronized
 * so concurrent checks see the same value.
 */
package com.nordenix.yikuhouse.common;

/**
 * 防止连续点击
 */
public class AvoidMultiClickUtil {

    private static final long MIN_CLICK_DELAY = 800;
    private static long lastClickTime;

    /**
     * @return true 距上次点击不足 MIN_CLICK_DELAY 毫秒
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_DELAY) {
            return true;
        }
        // The timestamp moves only when a click is accepted, so taps at 1000, 1500 and 1900 ms let
        // the first and the last through.
        lastClickTime = now;
        return false;
    }
}
