/*
 * Contract for an adapter whose items can be reordered by dragging, with one position hidden
 * meanwhile.
 */
package com.nordenix.yikuhouse.draggridview;

public interface DragGridBaseAdapter {
	
	/**
	 * 重排数据
	 */
	public abstract void reorderItems(int oldPosition, int newPosition);
	
	/**
	 * 设置拖拽时隐藏的项
	 * @param hidePosition
	 */
	public abstract void setHideItem(int hidePosition);

}
