/*
 * Wraps the activity toolbar and its title and save text views behind the title bar interface.
 * init sets white title text, then calls renew, which restores the back icon and hides the save
 * button. Fragments call renew again when their view is created, so each page starts from that
 * default before setting its own title and save action. Setters return this so calls can be
 * chained.
 */
package com.welbelia.fun.l_register_activity.sample.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleTitleBarView;

public class SampleTitleBarManager implements SampleTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;

    TextView mTitleTv, mSave;

    public SampleTitleBarManager(Context mContext, Toolbar toolbar) {
        this.mContext = mContext;
        mToolbar = toolbar;
        // Both text views are looked up inside the toolbar, so the toolbar layout must contain
        // these ids.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_sample_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_sample_title_bar);
    }

    @Override
    public SampleTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // 重置为默认的返回图标
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);

        // Hidden by default; a page must call showSave(true) to bring the button back after each
        // renew.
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

    /**
     * ========================================================================
     * --------------------------------------------------------------------------
     * |  标题
     * --------------------------------------------------------------------------
     * ========================================================================
     */
    @Override
    public SampleTitleBarManager setTitle(int resId) {
        // Resolves the resource and then delegates to the String overload, so visibility is
        // decided in one place.
        return setTitle(mContext.getString(resId));
    }

    @Override
    public SampleTitleBarManager setTitle(String title) {
        // A null title hides the view. An empty string keeps it visible with no text, which is
        // what AfterViews sets at start.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public SampleTitleBarManager clickTitle(View.OnClickListener clickListener) {
        mTitleTv.setOnClickListener(clickListener);
        return this;
    }


    /**
     * ========================================================================
     * --------------------------------------------------------------------------
     * |  标右上角按钮
     * --------------------------------------------------------------------------
     * ========================================================================
     */
    @Override
    public SampleTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the toolbar.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public SampleTitleBarManager clickSave(View.OnClickListener clickListener) {
        mSave.setOnClickListener(clickListener);
        return this;
    }

}
