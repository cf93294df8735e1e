/*
 * Keeps a list of items in an adapter and, when the footer is switched on, adds one extra row
 * after the last item. getItemCount counts that row, getItemViewType marks position mList.size()
 * as TYPE_FOOTER, onCreateViewHolder builds a FooterViewHolder for that type, and onBindViewHolder
 * fills it with the spinner and the loading or no-more-data text chosen by mHasMoreData. Every
 * other position goes to the subclass's create and bind methods. The list and footer setters only
 * change data and never notify the RecyclerView, so callers must notify it after appending,
 * clearing or changing the footer flags.
 */
package com.github.zalbevik.recyclerviewutils;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter for pages loaded one after another: the items, and after them, when switched on,
 * a footer row that shows "loading" (with a spinner) while more data can come and "no more data"
 * once the end is reached. Subclasses create and bind the item rows; {@link #getItemViewType2}
 * gives an item's view type.
 *
 * @param <T>  the item
 * @param <VH> the item rows' view holder
 */
public abstract class BaseLoadMoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A subclass view type equal to this value would be treated as the footer and built as a
     * FooterViewHolder.
     */
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /**
     * getList returns this very list, so changes made through it are what the adapter counts and
     * binds.
     */
    private final List<T> mList = new ArrayList<>();
    private boolean mHasMoreData;
    private boolean mHasFooter;
    private String mLoadingText = "Loading...";
    /**
     * Empty by default, so the finished footer shows no text unless a text is set.
     */
    private String mNoMoreDataText = "";

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(VH holder, int position);

    /** The view type of the item at the position; 0 unless overridden. */
    public int getItemViewType2(int position) {
        return 0;
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public List<T> getList() {
        return mList;
    }

    public void appendToList(List<T> items) {
        if (items != null) {
            mList.addAll(items);
        }
    }

    public void clear() {
        mList.clear();
    }

    /**
     * @param hasMoreData whether another page can come (the footer then shows loading)
     * @param hasFooter   whether the footer row is shown at all
     */
    public void setHasMoreDataAndFooter(boolean hasMoreData, boolean hasFooter) {
        mHasMoreData = hasMoreData;
        mHasFooter = hasFooter;
    }

    public BaseLoadMoreRecyclerAdapter<T, VH> setFooterLoadingShowStringResource(String loadingText) {
        mLoadingText = loadingText;
        return this;
    }

    public BaseLoadMoreRecyclerAdapter<T, VH> setFooterNoMoreDataShowStringResource(String noMoreDataText) {
        mNoMoreDataText = noMoreDataText;
        return this;
    }

    @Override
    public int getItemCount() {
        // With 3 items and the footer on this is 4, with the footer off it is 3, and with no items
        // and the footer on it is 1, the footer alone.
        return mList.size() + (mHasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the last item, so with 3 items it is position 3; when the
        // footer is off, every position is an item.
        if (mHasFooter && position == mList.size()) {
            return TYPE_FOOTER;
        }
        return getItemViewType2(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(parent);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are recognised by their class, not by view type; the spinner shows only
        // while more data can come.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(mHasMoreData, mHasMoreData ? mLoadingText : mNoMoreDataText);
            return;
        }
        // Any other holder came from onCreateItemViewHolder, so the unchecked cast to VH holds as
        // long as that method returns VH instances.
        onBindItemViewHolder((VH) holder, position);
    }

    /** The footer row: a spinner and a text side by side. */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final ProgressBar mProgressBar;
        private final TextView mTextView;

        FooterViewHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout layout = (LinearLayout) itemView;
            // RecyclerView needs its own LayoutParams on item views; the row fills the width and
            // wraps its height.
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER);
            // Converts 12 dp to pixels: on a screen with density 2.0 this is 24 px, used around
            // the row and between spinner and text.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            mProgressBar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleSmall);
            mTextView = new TextView(parent.getContext());
            mTextView.setPadding(padding, 0, 0, 0);
            layout.addView(mProgressBar);
            layout.addView(mTextView);
        }

        void bind(boolean loading, String text) {
            mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            mTextView.setText(text);
        }
    }

    public void append(T item) {
        mList.add(item);
    }

    /** The number of items, without the footer. */
    public int getBzsObjsItemCount() {
        return mList.size();
    }
}
