/*
 * Gives every RecyclerView item the same inset on all four sides, converted once from dp at
 * construction.
 */
package com.nordenix.yikuhouse.improve.common.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给每个条目四周留出 paddingDp（dp）的间距
 */
public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {

    private final int padding;

    public SimplePaddingDecoration(int paddingDp) {
        // Uses the system display metrics and rounds to nearest: 3 dp at density 2.75 is 8.25,
        // plus 0.5 and truncated gives 8.
        padding = (int) (paddingDp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own inset, so the gap between two items is twice
        // padding.
        outRect.set(padding, padding, padding, padding);
    }
}
