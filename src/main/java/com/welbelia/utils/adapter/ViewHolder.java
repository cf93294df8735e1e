/*
 * Caches child-view lookups for one inflated list row and offers chained setters for common view
 * properties. get() either reuses the holder stored as the row view's tag or inflates a fresh row
 * from layoutId, and the constructor links the two by setting itself as that tag. getView stores
 * each id's result in a SparseArray on first lookup, so later setters skip findViewById.
 */
package com.welbelia.utils.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.utils.imageUtils.ImageBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ViewHolder {

    private SparseArray<View> mViews;
    private int mPosition;
    private View mConvertView;

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return get(context, inflater, convertView, parent, layoutId, position);
    }

    /**
     * A new holder is made when there is no recycled view, when its tag is null, or when the
     * tagged holder owns a different root view; otherwise only the position is updated. The layout
     * id is not compared, so a recycled view must come from the same layout, and a tag of any
     * other type throws ClassCastException.
     */
    public static ViewHolder get(Context context, LayoutInflater inflater, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, inflater, parent, layoutId, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            if(holder == null) {
                holder = new ViewHolder(context, inflater, parent, layoutId, position);
            } else if (convertView != holder.getConvertView()) {
                holder = new ViewHolder(context, inflater, parent, layoutId, position);
            } else {
                holder.mPosition = position;
            }
        }

        return holder;
    }

    public ViewHolder(Context context, LayoutInflater inflater, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        // With attachToRoot false the parent supplies layout params, but the adapter's caller
        // attaches the row, not inflate.
        this.mConvertView = inflater.inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * The cast is unchecked, so requesting the wrong view type fails with ClassCastException at
     * the caller's assignment; an id absent from the layout is stored as null and looked up again
     * next time.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener){
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setLayoutParams(int viewId, ViewGroup.LayoutParams layoutParams){
        getView(viewId).setLayoutParams(layoutParams);
        return this;
    }

    public ViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setBackgroundResource(int viewId, int backgroundResId) {
        getView(viewId).setBackgroundResource(backgroundResId);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on text it cannot parse.
     */
    public ViewHolder setBackgroundColor(int viewId, String color) {
        getView(viewId).setBackgroundColor(Color.parseColor(color));
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextColor(int viewId, String color) {
        TextView view = getView(viewId);
        view.setTextColor(Color.parseColor(color));
        return this;
    }

    public ViewHolder setText(int viewId, int stringId) {
        TextView view = getView(viewId);
        view.setText(stringId);
        return this;
    }

    public ViewHolder setText(int viewId, String content) {
        TextView view = getView(viewId);
        view.setText(content);
        return this;
    }

    public ViewHolder setStrikeThruText(int viewId) {
        TextView view = getView(viewId);
        // setFlags replaces the paint's whole flag set with strike-through alone, and nothing here
        // clears it when the row is reused.
        view.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        final ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        final ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * Display is delegated to a new ImageBuilder built for this view and url.
     */
    public ViewHolder setImageUrl(Context context, int viewId, String url, DisplayImageOptions options) {
        ImageView view = getView(viewId);
        new ImageBuilder(view, url).display();
        return this;
    }

    public int getPosition() {
        return mPosition;
    }

}
