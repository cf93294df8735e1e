/*
 * Wraps a Toolbar whose layout holds a title TextView and a save TextView, looked up once by id in
 * the constructor. Its setters return this, so calls can be chained. init sets the title colour
 * and then calls renew. renew restores the back-arrow icon and hides the save button. The base
 * fragments call renew on each new view, so every screen starts from that state.
 */
package com.welbelia.access.fun.accesslocker.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.access.R;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerTitleBarView;

public class AccessLockerTitleBarManager implements AccessLockerTitleBarView {

    private Toolbar mToolbar;
    private Context mContext;
    TextView mTitleTv;
    TextView mSave;

    public AccessLockerTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The toolbar must contain both ids; otherwise findViewById returns null and later calls
        // on these text views fail.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_accesslocker_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_accesslocker_title_bar);
    }

    @Override
    public AccessLockerTitleBarManager init() {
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
    public AccessLockerTitleBarManager setTitle(int stringId) {
        // Resolves the resource to a string and goes through the String overload, so the same
        // visibility rule applies.
        return setTitle(mContext.getString(stringId));
    }

    @Override
    public AccessLockerTitleBarManager setTitle(String titleText) {
        // A null title hides the view instead of showing empty text; any non-null string, even an
        // empty one, makes it visible.
        if (titleText == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(titleText);
        }
        return this;
    }

    @Override
    public AccessLockerTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public AccessLockerTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden save button takes no space in the bar.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public AccessLockerTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

}
