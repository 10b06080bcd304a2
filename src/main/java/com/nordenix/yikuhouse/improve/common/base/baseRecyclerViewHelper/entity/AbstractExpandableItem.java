/*
 * Base for list items that can expand to show children. The expanded flag is plain state set by
 * callers. The child list is created on the first addSubItem, so getSubItems returns null until
 * then.
 */
package com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开条目的基类：保存展开状态和子项
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
}
