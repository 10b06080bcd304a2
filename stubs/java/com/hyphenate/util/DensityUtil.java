// Stands in for the chat SDK's com.hyphenate.util.DensityUtil: dp to pixels (the app's PixelUtil.dp2px).
package com.hyphenate.util;

import android.content.Context;

import com.nordenix.yikuhouse.common.utils.PixelUtil;

public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        return PixelUtil.dp2px(context, dpValue);
    }
}
