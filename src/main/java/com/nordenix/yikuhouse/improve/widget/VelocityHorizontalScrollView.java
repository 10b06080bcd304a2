/*
 * Declares only the three standard View constructors, each passing straight to
 * HorizontalScrollView, so layouts can inflate it with or without attributes and a default style.
 */
package com.nordenix.yikuhouse.improve.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 与 HorizontalScrollView 行为相同，布局（合伙人房源详情的折线图）中按此类名引用
 */
public class VelocityHorizontalScrollView extends HorizontalScrollView {

    public VelocityHorizontalScrollView(Context context) {
        super(context);
    }

    public VelocityHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VelocityHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
