/*
 * Wraps a search toolbar together with its title and save TextViews, which the constructor looks
 * up by id once, and exposes fluent setters that return this. init colours the toolbar title and
 * calls renew, which restores the back icon and hides save. Fragments call renew again each time
 * their view is created.
 */
package com.welbelia.MerchantModule.search.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.search.view.inter.SearchTitleBarView;

public class SearchTitleBarManager implements SearchTitleBarView {
    private Context mContext;

    private Toolbar mToolbar;

    TextView mTitleTv;
    TextView mSave;

    public SearchTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The toolbar layout must contain both ids; otherwise findViewById leaves these fields
        // null and the later setters throw.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_search_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_search_title_bar);
    }

    @Override
    public SearchTitleBarManager init() {
        // Sets the colour of the Toolbar's own title, which does not affect mTitleTv.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;

    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public TextView getTitleView() {
        return mTitleTv;
    }

    @Override
    public SearchTitleBarManager setTitle(int txtResId) {
        // A string resolved from a resource id is never null, so this path always shows the title.
        return setTitle(mContext.getString(txtResId));
    }

    @Override
    public SearchTitleBarManager setTitle(String txt) {
        // Null hides the title view instead of showing empty text; any string, even an empty one,
        // makes it visible.
        if(txt == null) {
            mTitleTv.setVisibility(View.GONE);
        }
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(txt);
        }
        return this;
    }

    @Override
    public SearchTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public SearchTitleBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public SearchTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
