/*
 * Lets custom item animations supply the animators to run on a view.
 */
package com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 自定义动画需要实现这个接口
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
