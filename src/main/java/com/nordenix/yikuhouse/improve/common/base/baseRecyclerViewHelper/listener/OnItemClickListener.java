/*
 * Narrows SimpleClickListener to plain row taps. onItemClick forwards to onSimpleItemClick, and
 * the long-press and child-view callbacks do nothing.
 */
package com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.listener;

import android.view.View;

import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.BaseQuickAdapter;

/**
 * 条目点击（RecyclerView.addOnItemTouchListener 使用）
 */
public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * A tap on a registered child view goes to onItemChildClick instead, so it never arrives here.
     */
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
