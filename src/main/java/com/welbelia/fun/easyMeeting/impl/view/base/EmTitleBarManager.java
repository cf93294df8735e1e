/*
 * Wraps a toolbar whose layout holds a title and six optional text actions, caching those views
 * once in the constructor. Callers construct it, call init to set the toolbar's title color and
 * default state, then chain show and click calls, since each setter returns this. Show calls
 * switch a view between visible and gone, and click calls attach listeners to the matching view.
 * Calling renew resets the back icon and hides four of the actions when the bar is reused.
 */
package com.welbelia.fun.easyMeeting.impl.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.easyMeeting.impl.R;
import com.welbelia.fun.easyMeeting.view.inter.EmTitleBarView;

public class EmTitleBarManager implements EmTitleBarView {
    /**
     * Used for reading colors and resolving string resources in setTitle.
     */
    private Context mContext;
    private Toolbar mToolbar;

    /**
     * Each view is found once by id inside the toolbar; if the layout lacks an id, the field is
     * null and the matching show or click call will throw.
     */
    TextView mTitleTv;
    TextView mSave;
    TextView mNextTv;
    TextView mSubmitTv;
    TextView mConfirmTv;
    TextView mServiceIntroTv;
    TextView mMyOrderListTv;

    public EmTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_em_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_em_title_bar);
        mNextTv = (TextView) mToolbar.findViewById(R.id.nextTv_em_title_bar);
        mSubmitTv = (TextView) mToolbar.findViewById(R.id.submitTv_em_title_bar);
        mConfirmTv = (TextView) mToolbar.findViewById(R.id.confirmTv_em_title_bar);
        mServiceIntroTv = (TextView) mToolbar.findViewById(R.id.serviceIntroTv_em_title_bar);
        mMyOrderListTv = (TextView) mToolbar.findViewById(R.id.myOrderListTv_em_title_bar);
    }

    @Override
    public EmTitleBarManager init() {
        // This colors the toolbar's built-in title; the custom mTitleTv keeps its own styling.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // Starts the bar from the same default state that renew restores later.
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        // Only save, next, confirm and my order list are hidden here; submit and service intro
        // keep whatever visibility they had, so callers must hide them explicitly.
        showSave(false);
        showNext(false);
        showConfirm(false);
        showMyOrderList(false);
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
    public EmTitleBarManager setTitle(int titleRes) {
        // Delegates so a resource title follows the same null-hides rule as a string title.
        return setTitle(mContext.getString(titleRes));
    }

    @Override
    public EmTitleBarManager setTitle(String title) {
        // Null hides the title view entirely, while an empty string leaves it visible with no
        // text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public EmTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public EmTitleBarManager showSave(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden action takes no room in the toolbar.
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public EmTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public EmTitleBarView showNext(boolean isShow) {
        mNextTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public EmTitleBarView clickNext(View.OnClickListener onClickListener) {
        mNextTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public EmTitleBarView showSubmit(boolean isShow) {
        mSubmitTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public EmTitleBarView clickSubmit(View.OnClickListener onClickListener) {
        mSubmitTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public EmTitleBarView showConfirm(boolean isShow) {
        mConfirmTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public EmTitleBarView clickConfirm(View.OnClickListener onClickListener) {
        mConfirmTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public EmTitleBarView showServiceIntro(boolean isShow) {
        mServiceIntroTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public EmTitleBarView clickServiceIntro(View.OnClickListener onClickListener) {
        mServiceIntroTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public EmTitleBarView showMyOrderList(boolean isShow) {
        mMyOrderListTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public EmTitleBarView clickMyOrderList(View.OnClickListener onClickListener) {
        mMyOrderListTv.setOnClickListener(onClickListener);
        return this;
    }
}
