package com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.entity;

import java.util.List;

/**
 * 可扩展的 item 接口
 * @param <T> Sub items type
 */
public interface IExpandable<T> {
    int getLevel();

    List<T> getSubItems();

    /**
     * The expanded state is stored on the item itself, through setExpanded.
     */
    boolean isExpanded();

    void setExpanded(boolean expanded);
}
