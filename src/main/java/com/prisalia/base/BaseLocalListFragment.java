package com.prisalia.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.json.JSONObject;

import java.util.List;

/**
 * A list page whose rows are built locally (buildLocalItems) instead of being paged from the
 * gateway; an optional header goes above the rows.
 */
public abstract class BaseLocalListFragment<T> extends BasePageFragment<T> {

    protected ListView mListView;
    private FrameLayout mContent;

    @Override
    protected void init() {
        mContent = new FrameLayout(mActivity);
        mListView = new ListView(mActivity);
        mContent.addView(mListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView = mContent;
        addHeader(mListView);
        mListView.setAdapter(mAdapter);
        PageEnable(false);
    }

    /**
     * Adds views above the rows.
     */
    protected void addHeader(ListView listView) {
    }

    /**
     * The rows to show.
     */
    protected abstract List<T> buildLocalItems();

    /**
     * Shown in place of the list when there are no rows.
     */
    protected void setCustomEmptyView(View emptyView) {
        if (emptyView.getParent() == null) {
            emptyView.setVisibility(View.GONE);
            mContent.addView(emptyView);
        }
        mListView.setEmptyView(emptyView);
    }

    /**
     * Rebuilds the rows.
     */
    public void onRefresh() {
        loadNextPage(0);
    }

    /**
     * Every page is the whole local list.
     */
    @Override
    protected void loadNextPage(int pageNum) {
        mPageNum = pageNum + 1;
        mResultLists.clear();
        List<T> items = buildLocalItems();
        if (items != null) {
            mResultLists.addAll(items);
        }
        mIsLoadAll = true;
        rootView.setVisibility(View.VISIBLE);
        VisbleNull(mResultLists.isEmpty());
        onLoadFinished();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onLoadFinished() {
    }

    @Override
    protected void onPageEnable(boolean pageEnable) {
    }

    @Override
    protected List<T> fetchDatas(JSONObject respObj) {
        return null;
    }

    @Override
    protected String requestInterfaceName() {
        return "";
    }
}
