package com.nordenix.yikuhouse.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * 判断控件当前是否显示在屏幕上
 */
public class VisibilityCheckUtil {

    public static boolean check(Context context, ImageView view) {
        if (view == null || !view.isShown()) {
            return false;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Rect screen = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return screen.intersects(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
