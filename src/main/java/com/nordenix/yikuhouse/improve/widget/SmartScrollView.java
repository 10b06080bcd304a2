/*
 * Passes each scroll change to one optional listener: the current offset every time, plus a top
 * event when the offset is at or below 0, or a bottom event when the inherited canPullUp reports
 * the end. The pull checks come from PullableScrollView, so the same view can also serve as
 * pullable content.
 */
package com.nordenix.yikuhouse.improve.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nordenix.yikuhouse.view.PullableScrollView;

/**
 * 能报告滚动位置、滚到顶部和底部的 ScrollView；上下拉判断继承自 PullableScrollView，作为 PullToRefreshLayout 的内容时使用
 */
public class SmartScrollView extends PullableScrollView {

    private ISmartScrollChangedListener mSmartScrollChangedListener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ISmartScrollChangedListener {
        void onScrolledToBottom();

        void onScrolledToTop();

        void onScroll(int scrollY);
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        mSmartScrollChangedListener = smartScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSmartScrollChangedListener != null) {
            // onScroll always comes first, then at most one edge event; top is tested first, so an
            // offset of 0 or below never reports bottom.
            mSmartScrollChangedListener.onScroll(t);
            if (t <= 0) {
                mSmartScrollChangedListener.onScrolledToTop();
            } else if (canPullUp()) {
                mSmartScrollChangedListener.onScrolledToBottom();
            }
        }
    }
}
