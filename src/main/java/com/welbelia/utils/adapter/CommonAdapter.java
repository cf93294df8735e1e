/*
 * Lets subclasses bind a row from its item alone: the position-aware convert from
 * SimpleArrayAdapter forwards to a two-argument convert.
 */
package com.welbelia.utils.adapter;

import android.content.Context;

public abstract class CommonAdapter<T> extends SimpleArrayAdapter<T> {

    public CommonAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void convert(ViewHolder holder, T item, int position) {
        convert(holder, item);
    }

    protected abstract void convert(ViewHolder holder, T item);

}
