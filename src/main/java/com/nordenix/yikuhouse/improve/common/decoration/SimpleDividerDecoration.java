/*
 * Reserves a fixed-height gap under every RecyclerView row in getItemOffsets and, in onDraw,
 * paints a line of one colour into each gap except the last visible row's, spanning the list's
 * width inside its left and right padding.
 */
package com.nordenix.yikuhouse.improve.common.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的分割线：条目之间一条给定颜色的细线
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final Paint dividerPaint;

    public SimpleDividerDecoration(Context context, int color) {
        dividerPaint = new Paint();
        dividerPaint.setColor(color);
        // Half a dp rounded down, but never below 1 px: density 3 gives 1, density 4 gives 2, and
        // density 1.5 gives 0.75, raised to 1.
        dividerHeight = Math.max(1, (int) (0.5f * context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every row gets the gap, including the last one, so the list ends with empty space of
        // this height.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        // Stops one short, so the last attached child gets no line; that is the last row on
        // screen, not the last adapter item.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            float top = view.getBottom();
            c.drawRect(left, top, right, top + dividerHeight, dividerPaint);
        }
    }
}
