/*
 * Wraps a Toolbar and drives its title, save, submit, manager and share controls, with each setter
 * returning the bar so calls can be chained. The constructor looks up the child views once, and
 * init sets the title colour and calls renew. renew puts the action controls back to hidden and is
 * what the register-record base fragments call in onViewCreated when they take over the bar.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;
import com.welbelia.fun.visitorregisterimpl.R;

public class RegisterRecordTitleBarManager implements RegisterRecordTitleBarView {
    /**
     * Used to resolve title strings and the title colour.
     */
    private Context mContext;
    private Toolbar mToolbar;

    TextView mTitleTv;
    TextView mSave;

    TextView mSubmitTv;
    TextView mManagerTv;
    ImageView mShareIv;

    /**
     * The toolbar must contain all five ids, because findViewById returns null for a missing one
     * and later calls on that field would throw NullPointerException.
     */
    public RegisterRecordTitleBarManager(Context ctx, Toolbar titleBar) {
        mContext = ctx;
        mToolbar = titleBar;

        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_registerrecord_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_registerrecord_title_bar);

        mSubmitTv = (TextView) mToolbar.findViewById(R.id.submitTv_registerrecord_title_bar);
        mManagerTv = (TextView) mToolbar.findViewById(R.id.managerTv_registerrecord_title_bar);
        mShareIv = (ImageView) mToolbar.findViewById(R.id.shareIv_registerrecord_title_bar);
    }


    @Override
    public RegisterRecordTitleBarManager init() {
        // The title colour is set only here and renew does not touch it, so later resets keep
        // white.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

        renew();

        return this;
    }

    @Override
    public void renew() {
        // The back icon is reapplied on every reset.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);

        // All four action controls are hidden. Only the submit, manager and share listeners are
        // cleared below, so the save and title listeners stay as last set.
        this.showSave(false);
        this.showSubmit(false);
        this.showManager(false);
        this.showShare(false);
        mSubmitTv.setOnClickListener(null);
        mManagerTv.setOnClickListener(null);
        mShareIv.setOnClickListener(null);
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
    public RegisterRecordTitleBarManager setTitle(int titleId) {
        // Resolves the resource and then uses the String overload, so resource titles follow the
        // same null and visibility rule.
        return setTitle(mContext.getString(titleId));
    }

    @Override
    public RegisterRecordTitleBarManager setTitle(String title) {
        // Null hides the title view, while an empty string keeps it visible with no text. For
        // example, setTitle(null) followed by setTitle("A") shows the view again with A.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }

        return this;
    }

    @Override
    public RegisterRecordTitleBarManager clickTitle(View.OnClickListener onClickListener) {

        mTitleTv.setOnClickListener(onClickListener);

        return this;
    }

    @Override
    public TextView getSubmitBtn() {
        return mSubmitTv;
    }

    @Override
    public RegisterRecordTitleBarManager showSave(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the toolbar.
        mSave.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Submit, manager and share return the interface type, while title and save return this class.
     * Chaining after these calls continues on RegisterRecordTitleBarView.
     */
    @Override
    public RegisterRecordTitleBarView showSubmit(boolean visible) {
        mSubmitTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickSubmit(View.OnClickListener onClickListener) {
        mSubmitTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showManager(boolean visible) {
        mManagerTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickManager(View.OnClickListener onClickListener) {
        mManagerTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView showShare(boolean visible) {
        mShareIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public RegisterRecordTitleBarView clickShare(View.OnClickListener onClickListener) {
        mShareIv.setOnClickListener(onClickListener);
        return this;
    }
}
