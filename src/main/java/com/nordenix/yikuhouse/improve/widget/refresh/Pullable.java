package com.nordenix.yikuhouse.improve.widget.refresh;

/**
 * Lets a pull-to-refresh container ask its content about pulling.
 */
public interface Pullable {
	/**
	 * 判断是否可以下拉
	 * 
	 * @return
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉
	 * 
	 * @return
	 */
	boolean canPullUp();
}
