/*
 * One-method callback for a tab being selected again; it carries no data.
 */
package com.nordenix.yikuhouse.improve.common.interf;

/**
 * Tab重新选中监听接口
 */
public interface OnTabReselectListener {
    void onTabReselect();
}
