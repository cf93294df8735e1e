/*
 * Wraps an app-compat Toolbar that holds a title TextView and a save TextView, both found by id in
 * the constructor. init sets a white title color and then calls renew, which restores the back
 * icon and hides save. The base fragments call renew on every view creation, so a save button
 * shown by one page does not carry over to the next. Setters return this so calls can be chained.
 */
package com.welbelia.fun.givingGift.pickupway.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayTitleBarView;

public class PickUpWayTitleBarManager implements PickUpWayTitleBarView {
    private Context mContext;

    private Toolbar mToolbar;
    TextView mTitleTv;
    TextView mSave;


    public PickUpWayTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;

        // Both lookups expect the toolbar layout to contain these ids; if one is missing,
        // findViewById returns null and the later setters throw.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_pickupway_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_pickupway_title_bar);
    }

    @Override
    public PickUpWayTitleBarManager init() {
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
    public TextView getTitleView() {
        return mTitleTv;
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
    public PickUpWayTitleBarManager setTitle(int res) {
        // Resolves the string resource and goes through the String overload, so visibility is
        // handled in one place.
        return setTitle(mContext.getString(res));
    }

    @Override
    public PickUpWayTitleBarManager setTitle(String title) {
        // A null title hides the TextView instead of showing empty text; any non-null title makes
        // it visible again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PickUpWayTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public PickUpWayTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden save button takes no space in the toolbar.
        mSave.setVisibility(show? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PickUpWayTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }
}
