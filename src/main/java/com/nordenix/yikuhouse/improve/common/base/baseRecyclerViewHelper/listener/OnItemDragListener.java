/*
 * Callbacks for the start, each move step and the end of dragging a list item, with adapter
 * positions.
 */
package com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position);
    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);
    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position);
}
