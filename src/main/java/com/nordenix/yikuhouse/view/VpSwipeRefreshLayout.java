/*
 * Keeps a swipe-to-refresh container from taking horizontal drags away from its children. For each
 * gesture it records the touch-down point. On the first move whose horizontal travel is at least
 * its vertical travel, it flags the gesture and stops intercepting until the finger lifts or the
 * gesture is cancelled. Otherwise the parent's own interception decides.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager滑动冲突.
 */

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX, startY;

    /**
     * True once the current gesture has been judged horizontal; cleared on down, up and cancel.
     */
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                //重置可以滚动的标记
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }
                float endY = ev.getY();
                float endX = ev.getX();

                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);

                // Ties count as horizontal, including a move with no travel yet, e.g. 5 px across
                // and 5 px down.
                if (distanceX >= distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            //抬起或取消时重置标记
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }

        result = super.onInterceptTouchEvent(ev);

        //返回值
        return result;
    }
}
