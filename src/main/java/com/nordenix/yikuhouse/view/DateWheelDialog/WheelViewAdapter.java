package com.nordenix.yikuhouse.view.DateWheelDialog;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter interface for wheel view.
 */
public interface WheelViewAdapter
{
	/**
	 * @return the items count
	 */
	public int getItemsCount();

	/**
	 * @return the item View
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * @return the empty view
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/** Register an observer that is called when changes happen to the data used by this adapter.
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/** Unregister an observer that has previously been registered.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
