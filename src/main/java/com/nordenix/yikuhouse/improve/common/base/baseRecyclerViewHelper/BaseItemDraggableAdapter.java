/*
 * Extends the quick adapter with drag-to-reorder. An ItemTouchHelper callback calls
 * onItemDragStart, onItemDragMoving and onItemDragEnd, which turn adapter positions into data
 * indexes by subtracting the header row. A move reorders mData in place and notifies the
 * RecyclerView. An optional listener is told of each step only while dragging is enabled.
 */
package com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

/**
 * 可长按拖动排序的适配器，配合 ItemDragAndSwipeCallback 使用
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected ItemTouchHelper mItemTouchHelper;
    protected boolean itemDragEnabled = false;
    protected OnItemDragListener mOnItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Dragging counts as possible only once a helper is given, as isItemDraggable checks for both.
     */
    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        itemDragEnabled = true;
        mItemTouchHelper = itemTouchHelper;
    }

    public void disableDragItem() {
        // The helper is kept, so enableDragItem can turn dragging back on with a new one.
        itemDragEnabled = false;
    }

    public boolean isItemDraggable() {
        return itemDragEnabled && mItemTouchHelper != null;
    }

    public void setOnItemDragListener(OnItemDragListener onItemDragListener) {
        mOnItemDragListener = onItemDragListener;
    }

    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        // Turns an adapter position into a data index, e.g. with a header row, adapter position 3
        // is data index 2.
        return viewHolder.getAdapterPosition() - getHeaderLayoutCount();
    }

    private boolean inRange(int position) {
        return position >= 0 && position < mData.size();
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemDragStart(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        // Moves that touch the header, footer or load-more rows are ignored, because their indexes
        // fall outside mData.
        if (!inRange(from) || !inRange(to)) {
            return;
        }
        // Adjacent swaps carry the item one step at a time, e.g. from 1 to 4 swaps (1,2), (2,3),
        // (3,4), so the item lands at 4 and items 2 to 4 shift up by one in their order.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // The notify uses adapter positions with the header offset, while the swaps above use data
        // indexes.
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        // The data has already moved even when dragging is disabled; only the listener call is
        // skipped.
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null && itemDragEnabled) {
            mOnItemDragListener.onItemDragEnd(viewHolder, getViewHolderPosition(viewHolder));
        }
    }
}
