/*
 * A ScrollView that forwards each scroll change to an optional listener and answers the Pullable
 * questions from its scroll position. Pulling down is allowed at the top, and pulling up is
 * allowed once the bottom of its first child is in view.
 */
package com.nordenix.yikuhouse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.nordenix.yikuhouse.improve.widget.refresh.Pullable;

/**
 * 报告滚动变化的 ScrollView，可作为下拉/上拉布局的内容
 */
public class PullableScrollView extends ScrollView implements Pullable {

    private OnScrollChangedListener onScrollChangedListener;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean canPullDown() {
        // Any value at or below zero counts as the top, which also covers overscroll.
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        // Having no child counts as being at the bottom. Otherwise the visible bottom edge is
        // compared with the child height plus vertical padding; for a 1000 px child in a 400 px
        // view with no padding, pull-up becomes possible once scrollY reaches 600.
        return getChildCount() == 0
                || getScrollY() + getHeight() >= getChildAt(0).getHeight() + getPaddingTop() + getPaddingBottom();
    }
}
