/*
 * Wraps a Toolbar that contains a title TextView and a save TextView, both looked up by id in the
 * constructor. init sets the title text colour to white and calls renew. renew restores the back
 * navigation icon and hides the save button. The setters return this for chaining. The views are
 * resolved once, so the toolbar's layout must contain both ids before construction.
 */
package com.welbelia.fun.givingGift.giftactivity.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityTitleBarView;

public class GiftActivityTitleBarManager implements GiftActivityTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;
    TextView mTitleTv;
    TextView mSave;


    public GiftActivityTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;

        // findViewById returns null when an id is absent, so later title or save calls would then
        // throw NullPointerException.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_giftactivity_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_giftactivity_title_bar);

    }


    @Override
    public GiftActivityTitleBarManager init() {

        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // Calling renew here makes the first display match the state each fragment resets to.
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
        // GONE removes the toolbar from layout, not just from sight.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public GiftActivityTitleBarManager setTitle(int resID) {
        // A valid resource id always gives a non-null string, so this path always shows the title.
        // An unknown id throws Resources.NotFoundException.
        return setTitle(mContext.getString(resID));
    }

    @Override
    public GiftActivityTitleBarManager setTitle(String title) {
        // null hides the title view entirely. An empty string keeps it visible with no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public GiftActivityTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public GiftActivityTitleBarManager showSave(boolean good) {
        // GONE rather than INVISIBLE, so a hidden save button takes no space in the toolbar.
        mSave.setVisibility(good ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public GiftActivityTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

}
