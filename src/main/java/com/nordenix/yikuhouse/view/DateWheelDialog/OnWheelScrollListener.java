package com.nordenix.yikuhouse.view.DateWheelDialog;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
    /**
     * 开始滚动
     */
    void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动结束
	 */
	void onScrollingFinished(WheelView wheel);
}
