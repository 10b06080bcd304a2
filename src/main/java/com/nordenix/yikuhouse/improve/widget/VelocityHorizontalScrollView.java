package com.nordenix.yikuhouse.improve.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 记录最近一次抛动速度的 HorizontalScrollView
 */
public class VelocityHorizontalScrollView extends HorizontalScrollView {

    private int mLastVelocityX;

    public VelocityHorizontalScrollView(Context context) {
        super(context);
    }

    public VelocityHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VelocityHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void fling(int velocityX) {
        mLastVelocityX = velocityX;
        super.fling(velocityX);
    }

    public int getLastVelocityX() {
        return mLastVelocityX;
    }
}
