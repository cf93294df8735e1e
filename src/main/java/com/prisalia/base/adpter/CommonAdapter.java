package com.prisalia.base.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter binding each item into the layout itemLayoutId gives for it, through a
 * CommonViewHolder.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;

    public CommonAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewHolder(position, convertView, parent).getConvertView();
    }

    public CommonViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, itemLayoutId(item), position);
        setViewContent(holder, item);
        return holder;
    }

    public abstract int itemLayoutId(T item);

    public abstract void setViewContent(CommonViewHolder holder, T item);
}
