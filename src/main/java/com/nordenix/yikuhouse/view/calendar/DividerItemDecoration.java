/*
 * Draws a divider after every visible child of a RecyclerView and reserves matching space for it.
 * getItemOffsets pads each item's right edge (horizontal) or bottom edge (vertical) by the
 * divider's thickness, and onDraw paints the divider into exactly that gap. Both take the
 * thickness from size(), so the drawn strip and the reserved gap always match.
 */
package com.nordenix.yikuhouse.view.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线（系统 listDivider），orientation 为 LinearLayoutManager.HORIZONTAL 或 VERTICAL
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Reads the theme's listDivider drawable; when the theme has none, a flat light-grey
        // ColorDrawable is used, so mDivider is never null.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        a.recycle();
        mDivider = divider != null ? divider : new ColorDrawable(0xFFE5E5E5);
        mOrientation = orientation;
    }

    /**
     * Divider thickness along the list axis. A drawable with no intrinsic size reports -1, so the
     * fallback of 1 px keeps the divider visible.
     */
    private int size(boolean horizontal) {
        int s = horizontal ? mDivider.getIntrinsicWidth() : mDivider.getIntrinsicHeight();
        return s > 0 ? s : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than HORIZONTAL is treated as vertical, both here and in
        // getItemOffsets.
        boolean horizontal = mOrientation == LinearLayoutManager.HORIZONTAL;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // Starts at the child's right edge plus its margin and follows its translation, so
                // the divider moves with items that are being animated.
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(), left + size(true), parent.getHeight() - parent.getPaddingBottom());
            } else {
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size(false));
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, size(true), 0);
        } else {
            outRect.set(0, 0, 0, size(false));
        }
    }
}
