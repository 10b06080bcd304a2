package com.nordenix.yikuhouse.improve.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.nordenix.yikuhouse.improve.widget.refresh.Pullable;

/**
 * 能报告滚动位置、滚到顶部和底部的 ScrollView；作为 PullToRefreshLayout 的内容时提供上下拉判断
 */
public class SmartScrollView extends ScrollView implements Pullable {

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

    public void setScanScrollChangedListener(ISmartScrollChangedListener smartScrollChangedListener) {
        mSmartScrollChangedListener = smartScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mSmartScrollChangedListener != null) {
            mSmartScrollChangedListener.onScroll(t);
            if (t <= 0) {
                mSmartScrollChangedListener.onScrolledToTop();
            } else if (canPullUp()) {
                mSmartScrollChangedListener.onScrolledToBottom();
            }
        }
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        if (getChildCount() == 0) {
            return true;
        }
        View child = getChildAt(0);
        return getScrollY() + getHeight() >= child.getHeight() + getPaddingTop() + getPaddingBottom();
    }
}
