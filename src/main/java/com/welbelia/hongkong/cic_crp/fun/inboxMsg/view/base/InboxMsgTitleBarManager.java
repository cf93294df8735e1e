/*
 * Adapts the activity's toolbar to InboxMsgTitleBarView so pages can set a title and show or wire
 * save, edition and finish actions. The constructor binds the four text views out of the toolbar,
 * and init sets a white title colour and calls renew to restore the default state. Setters return
 * the manager so calls can be chained.
 */
package com.welbelia.hongkong.cic_crp.fun.inboxMsg.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.inboxMsg.view.inter.InboxMsgTitleBarView;
import com.welbelia.hongkong.cic_crp.fun.inboxMsg.R;

public class InboxMsgTitleBarManager implements InboxMsgTitleBarView {

    /**
     * These fields are package-private so the binder in the same package can assign them; they
     * stay null until ButterKnife.bind runs.
     */
    TextView mTitleTv;
    TextView mSave;
    TextView mEdition;
    TextView mFinish;
    private Context mContext;
    private Toolbar mToolbar;

    public InboxMsgTitleBarManager(Context context, Toolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;
        //bind
        ButterKnife.bind(this, mToolbar);
    }

    @Override
    public InboxMsgTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showEdition(false);
        showFinish(false);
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
    public InboxMsgTitleBarManager setTitle(int resId) {
        // Resolves the string resource, then follows the same null and visibility handling as the
        // String overload.
        return setTitle(mContext.getString(resId));
    }

    @Override
    public InboxMsgTitleBarManager setTitle(String title) {
        // A null title hides the title view entirely, while any non-null string shows it with that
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
    public InboxMsgTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public InboxMsgTitleBarManager showSave(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden action takes no space in the toolbar layout.
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public InboxMsgTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public InboxMsgTitleBarView showEdition(boolean isShow) {
        mEdition.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public InboxMsgTitleBarView clickEdition(View.OnClickListener listener) {
        mEdition.setOnClickListener(listener);
        return this;
    }

    @Override
    public InboxMsgTitleBarView showFinish(boolean isShow) {
        mFinish.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public InboxMsgTitleBarView clickFinish(View.OnClickListener onClickListener) {
        mFinish.setOnClickListener(onClickListener);
        return this;
    }

}
