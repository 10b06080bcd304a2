/*
 * Starts turn-by-turn driving directions in an external app. isInstalled checks package names in
 * priority order: the AMap app first, then the Baidu Map app, and if neither is found it opens the
 * AMap web navigation page. Each branch builds its own URI scheme and parameter layout from the
 * same start and destination values, and one ACTION_VIEW intent launches it.
 */
package com.nordenix.yikuhouse.improve.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.Uri.Builder;

/**
 * 调起第三方地图导航：装了高德用高德，其次百度，都没有就用浏览器打开高德网页导航。坐标为高德(gcj02)坐标
 */
public class StartThirdMapNavUtil {
    private Context mContext;

    public StartThirdMapNavUtil(Context context) {
        this.mContext = context;
    }

    public void startMapNav(String sName, double sLat, double sLng, String dName, double dLat, double dLng) {
        Uri uri;
        // The order of these checks sets the priority: when both apps are installed, the AMap app
        // is always chosen.
        if (isInstalled("com.autonavi.minimap")) {
            // The empty path segment gives the URI a trailing slash after "plan". The coordinates
            // are passed as separate lat and lon parameters, formatted with Double.toString.
            uri = new Builder().scheme("amapuri").authority("route").appendPath("plan").appendPath("")
                    .appendQueryParameter("sourceApplication", "yiku")
                    .appendQueryParameter("slat", "" + sLat).appendQueryParameter("slon", "" + sLng)
                    .appendQueryParameter("sname", sName)
                    .appendQueryParameter("dlat", "" + dLat).appendQueryParameter("dlon", "" + dLng)
                    .appendQueryParameter("dname", dName)
                    .appendQueryParameter("dev", "0").appendQueryParameter("t", "0").build();
        } else if (isInstalled("com.baidu.BaiduMap")) {
            // coord_type gcj02 tells this app that the given coordinates are in the same gcj02
            // system the other branches use, and the origin and destination each combine latlng
            // and name, separated by "|".
            uri = new Builder().scheme("baidumap").authority("map").appendPath("direction")
                    .appendQueryParameter("origin", "latlng:" + sLat + "," + sLng + "|name:" + sName)
                    .appendQueryParameter("destination", "latlng:" + dLat + "," + dLng + "|name:" + dName)
                    .appendQueryParameter("coord_type", "gcj02")
                    .appendQueryParameter("mode", "driving").build();
        } else {
            // The web URL expects longitude before latitude, then the name ("lng,lat,name"), the
            // reverse of the order used in the other two branches.
            uri = new Builder().scheme("http").authority("uri.amap.com").appendPath("navigation")
                    .appendQueryParameter("from", sLng + "," + sLat + "," + sName)
                    .appendQueryParameter("to", dLng + "," + dLat + "," + dName)
                    .appendQueryParameter("mode", "car").build();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK allows mContext to be a non-Activity context such as the Application. If
        // nothing can handle the URI, startActivity throws ActivityNotFoundException to the
        // caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private boolean isInstalled(String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the only signal used to mean "not installed".
            mContext.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
