/*
 * Wraps a Toolbar together with the title text and three action views found inside it, exposing
 * chainable show and click setters. init sets the white title colour and then calls renew, which
 * restores the back icon and hides save, search and take-out; the base fragment calls renew so
 * each top-level screen starts from that state. A null title hides the title view instead of
 * setting text.
 */
package com.welbelia.MerchantModule.view.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.view.inter.MerchantTitleBarView;

public class MerchantTitleBarManager implements MerchantTitleBarView {

    TextView mTitleTv;
    View mSave, mSearch, mTakeOut;
    private Toolbar mToolbar;
    private Context mContext;

    public MerchantTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Views are looked up once here; if the toolbar lacks one of these ids, the field is null
        // and later calls on it throw NullPointerException.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_merchant_title_bar);
        mSave = toolbar.findViewById(R.id.saveTv_merchant_title_bar);
        mSearch = toolbar.findViewById(R.id.search_merchant_title_bar);
        mTakeOut = toolbar.findViewById(R.id.take_out_merchant_title_bar);

    }

    @Override
    public MerchantTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Restores the default state: back icon shown and all three actions hidden.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showSearch(false);
        showTakeOut(false);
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
    public TextView getTitleView() {return mTitleTv;}

    @Override
    public MerchantTitleBarManager setTitle(@StringRes int titleId) {
        // Resolves the resource and goes through the String overload so the same visibility rules
        // apply.
        return setTitle(mContext.getString(titleId));
    }

    @Override
    public MerchantTitleBarManager setTitle(String title) {
        // Only null hides the title; an empty string keeps it visible with no text.
        if(title == null) {
            mTitleTv.setVisibility(View.GONE);
        }
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public MerchantTitleBarManager clickTitle(View.OnClickListener clickListener){
        mTitleTv.setOnClickListener(clickListener);
        return this;
    }


    @Override
    public MerchantTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden action takes no space in the bar; the search and
        // take-out setters below follow the same rule.
        mSave.setVisibility(show? View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public MerchantTitleBarManager clickSave(View.OnClickListener clickListener) {
        mSave.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public MerchantTitleBarManager showSearch(boolean show) {
        mSearch.setVisibility(show? View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public MerchantTitleBarManager clickSearch(View.OnClickListener clickListener) {
        mSearch.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public MerchantTitleBarManager showTakeOut(boolean show) {
        mTakeOut.setVisibility(show? View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public MerchantTitleBarManager clickTakeOut(View.OnClickListener clickListener) {
        mTakeOut.setOnClickListener(clickListener);
        return this;
    }


}
