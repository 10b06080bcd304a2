/*
 * Holds the two heights and a duration (300 ms unless changed) for expanding and collapsing a
 * view, and starts a ShowAnim or HideAnim on that view with those values. isAnimOK reports whether
 * both heights have been set to positive values, so callers can check it before calling show or
 * hide.
 */
package com.nordenix.yikuhouse.improve.filter.view.ShowHideAnim;

import android.view.View;
import android.view.animation.Animation;

/**
 * 展开动画
 */
public class FilterFacilitiesAnim {

    private int showHeight;
    private int hideHeight;
    private int duration = 300;

    public boolean isAnimOK(){
        return showHeight > 0 && hideHeight > 0;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setShowHeight(int showHeight) {
        this.showHeight = showHeight;
    }

    public void setHideHeight(int hideHeight) {
        this.hideHeight = hideHeight;
    }

    public void show(View view){
        Animation ani = new ShowAnim(view,showHeight ,hideHeight);
        ani.setDuration(duration);
        view.startAnimation(ani);
    }

    public void hide(View view){
        Animation ani = new HideAnim(view,showHeight,hideHeight);
        ani.setDuration(duration);
        view.startAnimation(ani);
    }
}
