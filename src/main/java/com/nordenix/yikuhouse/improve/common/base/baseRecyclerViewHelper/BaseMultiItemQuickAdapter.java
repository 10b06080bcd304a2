/*
 * Lets each data item choose its own row layout. getItemType() of the item picks the view type,
 * and the layout registered for that type with addItemType is inflated. The types must be
 * registered before rows are created.
 */
package com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.entity.MultiItemEntity;

import java.util.List;

/**
 * 多布局适配器：每种 item 类型对应一个布局，类型由 MultiItemEntity.getItemType() 给出
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /**
     * Registering a type again replaces its layout.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        // A null item maps to type 0, so a layout should be registered for 0 when nulls can occur.
        return item != null ? item.getItemType() : 0;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Looks up the layout for the view type; the fixed header, footer, empty and load-more
        // types never reach here.
        return createBaseViewHolder(getItemView(layouts.get(viewType), parent));
    }
}
