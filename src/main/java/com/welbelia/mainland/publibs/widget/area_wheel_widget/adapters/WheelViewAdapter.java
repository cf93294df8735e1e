package com.welbelia.mainland.publibs.widget.area_wheel_widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 */
public interface WheelViewAdapter {

	/**
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * Get a View that displays the data at the specified position in the data set
	 * @param index the item index
	 * @param cachedView a cached view that could be recycled
	 * @param parent the parent that this view will eventually be attached to
	 * @return wheel item view
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);
	
	/**
	 * Get a View that displays an empty wheel item placed before the first
	 * or after the last wheel item.
	 * @param cachedView a cached view that could be recycled
	 * @param parent the parent that this view will eventually be attached to
	 * @return empty item view or null
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
