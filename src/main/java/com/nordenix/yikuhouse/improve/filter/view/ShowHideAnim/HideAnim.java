/*
 * Collapse animation built by giving ShowAnim the two heights in swapped order, so the height runs
 * from showHeight down to hideHeight.
 */
package com.nordenix.yikuhouse.improve.filter.view.ShowHideAnim;

import android.view.View;

/**
 * 收起动画：View 的高度从 showHeight 变到 hideHeight，即两个高度对调的展开动画
 */
public class HideAnim extends ShowAnim {

    public HideAnim(View view, int showHeight, int hideHeight) {
        super(view, hideHeight, showHeight);
    }
}
