/*
 * Wraps a Toolbar together with its title and save TextViews, which are looked up by id once in
 * the constructor. init sets a white title color and calls renew, which sets the back icon and
 * hides save. Most setters return this for chaining, and several methods only switch the toolbar's
 * visibility.
 */
package com.welbelia.basic.pub.view.newbase;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;
import com.welbelia.fun.basemoudle.R;

public class PubToolBarManager implements CaBaseTitleBarView {

    private Toolbar mToolbar;
    private TextView mTitleTv;
    private TextView mSave;
    private Context mContext;

    /**
     * The toolbar must contain views with the title and save ids; otherwise the fields are null
     * and later calls on them fail.
     */
    public PubToolBarManager(Context context, Toolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;
        this.mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitleTv_pub_title_bar);
        this.mSave = (TextView) mToolbar.findViewById(R.id.save);

    }

    @Override
    public PubToolBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();

        return this;
    }

    @Override
    public void renew() {

        mToolbar.setNavigationIcon(R.drawable.btn_back);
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

    /**
     * 显示头部栏
     */
    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * 關閉頂部顯示隱藏區域
     */
    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }


    /**
     * Same effect as show and showToolBarView: it only makes the toolbar visible.
     */
    public void setToolBarManager() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public PubToolBarManager show() {
        mToolbar.setVisibility(View.VISIBLE);
        return this;
    }

    public void removeToolBarManager() {
        mToolbar.setVisibility(View.GONE);
    }


    /**
     * Resolves the string resource and goes through the String overload.
     */
    @Override
    public PubToolBarManager setTitle(int resId) {
        return setTitle(mContext.getString(resId));
    }

    /**
     * Null hides the title view; any other string, even an empty one, shows it with that text.
     */
    @Override
    public PubToolBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PubToolBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden save view takes no layout space.
     */
    @Override
    public PubToolBarManager showSave(boolean visible) {
        mSave.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PubToolBarManager clickSave(View.OnClickListener listener) {

        mSave.setOnClickListener(listener);
        return this;
    }
}
