/*
 * Static helpers that run short property animations on a view's translationY and alpha.
 * changeViewByUpDown drops a view down and back. animTranFromBottom slides a view up by its height
 * while fading in, or back down while fading out, and returns the direction it used. Both read
 * measured sizes, so the view must already be laid out unless a height is passed in.
 */
package com.nordenix.yikuhouse.improve.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画工具类
 */

public class AnimatorUtil {


    /**
     * 控件先向下移动再回到原位的动画
     *
     * @param res 要执行动画的控件
     */
    public static void changeViewByUpDown(View res) {
        // The width, not the height, is used as the drop distance; a 300-pixel-wide view moves
        // down 300 and back.
        int resWidth = res.getMeasuredWidth();

        AnimatorSet animatorSet = new AnimatorSet();//组合动画
        ObjectAnimator resTransY = ObjectAnimator.ofFloat(res, "translationY", 0, resWidth);//y坐标移动
        ObjectAnimator descTransY = ObjectAnimator.ofFloat(res, "translationY", resWidth, 0);//y坐标移动

        // The return move starts only after the drop ends, and setDuration on the set gives each
        // part 200 ms, about 400 ms in all.
        animatorSet.play(resTransY).before(descTransY);
        animatorSet.setDuration(200);
        animatorSet.start();
    }


    /**
     * 上下过渡动画
     *
     * @param isHappen 判断是否开始加载部分的进入动画,只有进入后才马上才触发，不然不触发当前代码 等于是如果true，那么就是执行进入的动画
     * @param isUp     是否往上，不是往上就是往下，用于上下滑这种特殊效果，有时候要拆分开导致了isHappen动画可能会重复加载，那么这么就更严谨的往上滑和往下滑才产生动画
     * @param view     要自动执行动画的控件
     */
    public static boolean animTranFromBottom(boolean isHappen, boolean isUp, View view) {
        return animTranFromBottom(isHappen, isUp, view, 0);
    }

    /**
     * 上下过渡动画
     *
     * @param isHappen   判断是否开始加载部分的进入动画,只有进入后才马上才触发，不然不触发当前代码 等于是如果true，那么就是执行进入的动画
     * @param view       要自动执行动画的控件
     * @param viewHeight 控件的高度,当这边有值的时候就直接用
     */
    public static boolean animTranFromBottom(boolean isHappen, boolean isUp, View view, int viewHeight) {
        if (isHappen) {
            int height = 0;
            // A positive viewHeight wins; zero or less falls back to the measured height, which is
            // 0 before layout and then moves nothing.
            if (viewHeight > 0) {
                height = viewHeight;
            } else {
                height = view.getMeasuredHeight();
            }
            float halfHeight = height * 0.5f;
            float theFifthsHeight = height * 0.8f;


            float[] transYValue;
            float[] alphaValue;
            if (isUp) {
                // Keyframes sit at 0, 50%, 80% and 100% of the height; for a height of 200 going
                // up this is 0, -100, -160, -200 while alpha goes from 0 to 1.
                transYValue = new float[]{0, -halfHeight, -theFifthsHeight, -height};
                alphaValue = new float[]{0, 1};
            } else {
                transYValue = new float[]{-height, -theFifthsHeight, -halfHeight, 0};
                alphaValue = new float[]{1, 0};
            }
            ObjectAnimator transalateY = ObjectAnimator.ofFloat(view, "translationY", transYValue)
                    .setDuration(200);

            ObjectAnimator.ofFloat(view, "alpha", alphaValue).setDuration(200).start();//透明度变化
            transalateY.start();
        } else {
            // When nothing runs, the result is forced to false whatever isUp was, so the return is
            // isUp only after an animation.
            isUp = isHappen;
        }


        return isUp;
    }
}
