package com.nordenix.yikuhouse.view.DateWheelDialog;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

    /**
     * @return the item
     */
    public String getItem(int index);

    /**
     * @return the items count
     */
    public int getItemsCount();

    /**
     * @return the maximum length of item
     */
    public int getMaximumLength();
}
