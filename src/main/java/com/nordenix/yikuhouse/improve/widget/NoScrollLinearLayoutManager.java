/*
 * A LinearLayoutManager that reports no scrolling on either axis, so the RecyclerView does not
 * scroll itself and an outer scrolling parent moves it instead.
 */
package com.nordenix.yikuhouse.improve.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 不滚动的 LinearLayoutManager（嵌套在可滚动父布局中时使用）
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    public NoScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
