/*
 * Narrows SimpleClickListener to child-view clicks. The other three callbacks are no-ops, and a
 * child tap is forwarded to onSimpleItemChildClick, the only method a subclass must write.
 */
package com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.listener;

import android.view.View;

import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;

/**
 * 条目子 View 点击（RecyclerView.addOnItemTouchListener 使用）
 */
public abstract class OnItemChildClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * position already excludes header rows, and view is the tapped child view.
     */
    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);
}
