/*
 * Base ArrayAdapter that inflates rows from a fixed layout through ViewHolder and passes each
 * holder, item and position to the subclass's convert. Drop-down rows use a second layout and
 * convert4DropDown when one is given, and the normal row otherwise.
 */
package com.welbelia.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public abstract class SimpleArrayAdapter<T> extends ArrayAdapter<T> {

    protected LayoutInflater mInflater;
    private int mLayoutId;
    /**
     * 0 means there is no custom drop-down layout, and the row view from getView is used for the
     * drop-down.
     */
    private int mDropDownLayoutId;

    public SimpleArrayAdapter(Context context, int layoutResourceId) {
        this(context, layoutResourceId, 0);
    }

    public SimpleArrayAdapter(Context context, int layoutResourceId, int dropDownLayoutId) {
        // Resource 0 is passed because getView and getDropDownView are both overridden, so
        // ArrayAdapter never inflates anything itself.
        super(context, 0);
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutResourceId;
        mDropDownLayoutId = dropDownLayoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(getContext(), mInflater, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if(mDropDownLayoutId != 0) {
            ViewHolder holder = ViewHolder.get(getContext(), mInflater, convertView, parent, mDropDownLayoutId, position);
            convert4DropDown(holder, getItem(position), position);
            return holder.getConvertView();
        } else {
            return getView(position, convertView, parent);
        }
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    /**
     * Empty by default: a subclass that supplies a drop-down layout must override this, or those
     * rows stay unbound.
     */
    protected void convert4DropDown(ViewHolder holder, T item, int position) {}

}
