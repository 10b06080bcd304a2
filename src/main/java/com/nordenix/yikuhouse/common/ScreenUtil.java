/*
 * Caches screen size and density in static fields when init runs, so dip2px can convert without a
 * Context.
 */
package com.nordenix.yikuhouse.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕信息, 使用前先调用 init
 */
public class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;
    /**
     * Before init runs, density is 1 and both sizes are 0, so dip2px only rounds its input.
     */
    private static float density = 1f;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 before the int cast rounds the result: 10 dp at density 2.75 gives 27.5 +
        // 0.5, which is 28.
        return (int) (dipValue * density + 0.5f);
    }
}
