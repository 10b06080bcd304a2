// Stands in for the chat SDK's com.hyphenate.util.NetUtils: whether the device has a connected network
// (the app's NetworkUtil.getNetworkType).
package com.hyphenate.util;

import android.content.Context;

import com.nordenix.yikuhouse.common.NetworkUtil;

public class NetUtils {
    public static boolean hasNetwork(Context context) {
        return context != null && NetworkUtil.getNetworkType(context) != NetworkUtil.NETWORK_NONE;
    }
}
