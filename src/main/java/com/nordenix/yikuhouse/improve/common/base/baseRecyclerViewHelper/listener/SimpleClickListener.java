/*
 * Turns touch events on a RecyclerView into row and child-view clicks through a gesture detector
 * built lazily for the current list. A tap or long press goes to dispatch, which finds the row
 * under the finger and tests the ids its BaseViewHolder registered through addOnClickListener. It
 * then calls one of the four abstract callbacks with a header-adjusted position. Intercept always
 * returns false, so scrolling stays with the RecyclerView.
 */
package com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;
import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseViewHolder;

/**
 * 以 OnItemTouchListener 方式识别条目及其子 View（BaseViewHolder.addOnClickListener 注册的）的点击和长按
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat mGestureDetector;
    private RecyclerView mRecyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector is rebuilt when a different RecyclerView calls in, since its context and
        // the list used by dispatch both come from that list.
        if (mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetectorCompat(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    dispatch(e, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    dispatch(e, true);
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void dispatch(MotionEvent e, boolean longPress) {
        if (mRecyclerView == null || !(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return;
        }
        RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(child);
        BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
        // NO_POSITION marks a row that is being removed or not yet laid out; rows of fixed view
        // types are not reported either.
        int position = vh.getAdapterPosition();
        if (!(vh instanceof BaseViewHolder) || position == RecyclerView.NO_POSITION
                || adapter.isFixedViewType(vh.getItemViewType())) {
            return;
        }
        // E.g. adapter position 4 with one header row becomes 3.
        position -= adapter.getHeaderLayoutCount();
        for (Integer id : ((BaseViewHolder) vh).getChildClickViewIds()) {
            View childView = child.findViewById(id);
            // The first registered id whose view is shown and contains the touch wins, and the row
            // callback is then skipped.
            if (childView != null && childView.isShown() && inRange(childView, e)) {
                if (longPress) {
                    onItemChildLongClick(adapter, childView, position);
                } else {
                    onItemChildClick(adapter, childView, position);
                }
                return;
            }
        }
        if (longPress) {
            onItemLongClick(adapter, child, position);
        } else {
            onItemClick(adapter, child, position);
        }
    }

    /**
     * Both sides are screen coordinates, and the edges count as inside; e.g. a view at screen x
     * 100 that is 200 wide accepts raw x from 100 to 300.
     */
    private boolean inRange(View view, MotionEvent e) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = e.getRawX();
        float y = e.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
}
