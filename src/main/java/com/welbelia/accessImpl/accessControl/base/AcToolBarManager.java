/*
 * Adapts one Toolbar to the AcTitleBarView calls that the door-opening pages make. The constructor
 * looks up the child views once, and init colours the Toolbar title and calls renew. Most setters
 * return this, so a page can chain them. Visibility switches between VISIBLE and GONE, so a hidden
 * item takes no room in the bar. Click listeners stay attached through renew, which only changes
 * visibility and the back icon.
 */
package com.welbelia.accessImpl.accessControl.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.access.fun.accessControl.view.inter.AcTitleBarView;
import com.welbelia.accessImpl.R;

/**
 * The door-opening module's title bar: back, title, save, info, settings and clear inside the
 * host toolbar. renew puts it back to the state a page starts from (back shown, the rest hidden).
 */
public class AcToolBarManager implements AcTitleBarView {

    private final Context mContext;
    private final Toolbar mToolbar;
    private final TextView mTitleTv;
    private final TextView mSaveTv;
    private final ImageView mInfoIv;
    private final TextView mSettingTv;
    private final TextView mClearTv;

    public AcToolBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // If an id is missing from the toolbar, findViewById returns null and the first call on
        // that field throws NullPointerException.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_ac_title_bar);
        mSaveTv = (TextView) toolbar.findViewById(R.id.saveTv_ac_title_bar);
        mInfoIv = (ImageView) toolbar.findViewById(R.id.infoIv_ac_title_bar);
        mSettingTv = (TextView) toolbar.findViewById(R.id.settingTv_ac_title_bar);
        mClearTv = (TextView) toolbar.findViewById(R.id.clearTv_ac_title_bar);
    }

    @Override
    public AcTitleBarView init() {
        // This colours the Toolbar's own title, which is separate from the custom title TextView.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // init returns after renew, so a setTitle chained after init acts on a reset bar.
        renew();
        return this;
    }

    @Override
    public void renew() {
        showBack(true);
        showSave(false);
        showInfo(false);
        showSettingTv(false);
        showClearTv(false);
    }

    @Override
    public AcTitleBarView setTitle(int resId) {
        // Resolves the resource to a string, then uses the String overload, so null is handled in
        // one place.
        return setTitle(mContext.getString(resId));
    }

    @Override
    public AcTitleBarView setTitle(String title) {
        // A null title hides the TextView instead of showing empty text; a later non-null title
        // shows it again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public AcTitleBarView clickTitle(View.OnClickListener onClickListener) {
        // Passing null removes the listener.
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public AcTitleBarView showBack(boolean isShow) {
        if (isShow) {
            // The back arrow is the Toolbar's navigation icon, and clearing it with null takes the
            // arrow away; no navigation click listener is set here.
            mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        } else {
            mToolbar.setNavigationIcon(null);
        }
        return this;
    }

    @Override
    public AcTitleBarView showSave(boolean show) {
        mSaveTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public AcTitleBarView clickSave(View.OnClickListener onClickListener) {
        mSaveTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public AcTitleBarView showInfo(boolean isShow) {
        mInfoIv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public AcTitleBarView clickInfo(View.OnClickListener clickListener) {
        mInfoIv.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public AcTitleBarView showSettingTv(boolean isShow) {
        mSettingTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Unlike most setters here, this returns nothing, so it ends a chain; clickClearTv does the
     * same.
     */
    @Override
    public void clickSettingTv(View.OnClickListener clickListener) {
        mSettingTv.setOnClickListener(clickListener);
    }

    @Override
    public AcTitleBarView showClearTv(boolean isShow) {
        mClearTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public void clickClearTv(View.OnClickListener clickListener) {
        mClearTv.setOnClickListener(clickListener);
    }

    @Override
    public AcTitleBarView setTranBackground() {
        // Nothing here restores the previous background, and renew leaves it transparent.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        return this;
    }

    @Override
    public TextView getTitleView() {
        // Exposes the title view for changes the interface does not cover; renew does not undo
        // changes made through it.
        return mTitleTv;
    }

    @Override
    public void dismissToolBarView() {
        // GONE hides the whole toolbar and frees its space; showToolBarView brings it back.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }
}
