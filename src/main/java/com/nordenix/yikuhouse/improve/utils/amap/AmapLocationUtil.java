/*
 * Builds an AMap location client on the application context, set to high accuracy with address
 * lookup, and attaches the caller's listener; the caller decides when to start and stop it.
 */
package com.nordenix.yikuhouse.improve.utils.amap;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nordenix.yikuhouse.improve.common.base.BaseApplication;

/**
 * 高德定位：建好带地址信息的高精度定位客户端，由调用方 start/stop
 */
public class AmapLocationUtil {

    public AMapLocationClient createLocationClient(AMapLocationListener listener) {
        AMapLocationClient client = new AMapLocationClient(BaseApplication.context());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // Requests a fix every 2000 ms, and a network lookup gives up after 10000 ms.
        option.setInterval(2000);
        option.setHttpTimeOut(10000);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        return client;
    }
}
