/*
 * Maps the active network to one of four int codes, testing connectivity before the network type.
 */
package com.nordenix.yikuhouse.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetworkUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * @return 0 无网络, 1 WIFI, 2 移动网络, 3 其他
     */
    public static int getNetworkType(Context context) {
        // The lookup goes through the application context, so an Activity or a Service context
        // gives the same result.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is present but not connected also yields NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_MOBILE;
        }
        // Any connected type that is neither Wi-Fi nor mobile falls through to NETWORK_OTHER.
        return NETWORK_OTHER;
    }
}
