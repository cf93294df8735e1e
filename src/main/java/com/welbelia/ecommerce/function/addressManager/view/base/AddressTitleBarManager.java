package com.welbelia.ecommerce.function.addressManager.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.addressManager.view.inter.AddressTitleBarView;

/**
 * Controls the address screens' Toolbar through four TextViews: a title and manager, add and save
 * actions. init sets a white title colour and calls renew, which restores the back icon and hides
 * the three actions. Fragments then show actions and attach click listeners. Setters return this,
 * so calls can be chained.
 */
public class AddressTitleBarManager implements AddressTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;

    private TextView mTitleTv, mManagerTv, mAddTv, mSaveTv;

    public AddressTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The toolbar layout must contain these four ids; findViewById returns null for a missing
        // one, and later calls on that view would throw.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_address_manager_title_bar);
        mManagerTv = (TextView) mToolbar.findViewById(R.id.managerTv_address_manager_title_bar);
        mAddTv = (TextView) mToolbar.findViewById(R.id.addTv_address_manager_title_bar);
        mSaveTv = (TextView) mToolbar.findViewById(R.id.saveTv_address_manager_title_bar);
    }

    @Override
    public AddressTitleBarManager init() {

        // Resources.getColor(int) is the older API without a theme argument.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

        renew();

        return this;
    }

    @Override
    public void renew() {
        // renew resets only the navigation icon and the three action views; the title text, its
        // visibility and any click listeners set earlier stay as they are.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showManager(false);
        showAdd(false);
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
    public AddressTitleBarManager setTitle(int resID) {
        // The resource id is resolved to a string through the stored Context, then handled by
        // setTitle(String).
        return setTitle(mContext.getString(resID));
    }

    @Override
    public AddressTitleBarManager setTitle(String title) {

        // A null title hides the title view rather than showing empty text, and any non-null title
        // makes it visible again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }

        return this;
    }

    @Override
    public AddressTitleBarView clickTitle(View.OnClickListener onClickListener) {
        // Delegates to clickTitleTx, which returns this class's type for chaining.
        return clickTitleTx(onClickListener);
    }

    public AddressTitleBarManager clickTitleTx(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public AddressTitleBarManager showManager(boolean isShow) {

        if (isShow) {
            mManagerTv.setVisibility(View.VISIBLE);
        } else {
            mManagerTv.setVisibility(View.GONE);
        }

        return this;
    }

    @Override
    public AddressTitleBarManager clickManager(View.OnClickListener onClickListener) {
        // Setting a listener does not make the view visible; call showManager(true) as well, and
        // likewise for add and save.
        mManagerTv.setOnClickListener(onClickListener);

        return this;
    }

    @Override
    public AddressTitleBarManager showAdd(boolean isShow) {

        if (isShow) {
            mAddTv.setVisibility(View.VISIBLE);
        } else {
            mAddTv.setVisibility(View.GONE);
        }

        return this;
    }

    @Override
    public AddressTitleBarManager clickAdd(View.OnClickListener onClickListener) {
        mAddTv.setOnClickListener(onClickListener);

        return this;
    }

    @Override
    public AddressTitleBarManager showSave(boolean isShow) {

        if (isShow) {
            mSaveTv.setVisibility(View.VISIBLE);
        } else {
            mSaveTv.setVisibility(View.GONE);
        }

        return this;
    }

    @Override
    public AddressTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSaveTv.setOnClickListener(onClickListener);

        return this;
    }
}
