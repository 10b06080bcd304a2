/*
 * Animates a view's layout height linearly between two pixel values by rewriting its layout params
 * on every frame.
 */
package com.nordenix.yikuhouse.improve.filter.view.ShowHideAnim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开动画：View 的高度从 hideHeight 变到 showHeight
 */
public class ShowAnim extends Animation {

    private final View view;
    private final int showHeight;
    private final int hideHeight;

    public ShowAnim(View view, int showHeight, int hideHeight) {
        this.view = view;
        this.showHeight = showHeight;
        this.hideHeight = hideHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Interpolated height, truncated: from 0 to 300 at time 0.5 gives 150; the view needs
        // layout params already, since they are read and not created.
        lp.height = (int) (hideHeight + (showHeight - hideHeight) * interpolatedTime);
        view.setLayoutParams(lp);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
