package com.nordenix.yikuhouse.view.DateWheelDialog;

/**
 * Wheel changed listener interface.
 * <p>The currentItem changes when wheel changes its state. Gives old and new
 * item values.</p>
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * @param wheel the wheel view whose state has changed
	 * @param oldValue the old value of current item
	 * @param newValue the new value of current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
	
}
