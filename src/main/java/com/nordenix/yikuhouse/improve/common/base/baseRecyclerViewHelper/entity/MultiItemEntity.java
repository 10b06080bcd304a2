/*
 * Gives each list item an integer type for picking its layout.
 */
package com.nordenix.yikuhouse.improve.common.base.baseRecyclerViewHelper.entity;

public interface MultiItemEntity {
    int getItemType();
}
