/*
 * Wraps the credential screens' toolbar and its title, save, info, log and setting views, which
 * the constructor looks up once by id. init sets the title colour and then calls renew. renew
 * restores the back icon and the default visibility of the save, info and log views, and the base
 * fragments call it on each view creation. Every setter returns this so calls can be chained.
 */
package com.welbelia.accessImpl.accessCredentials.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.access.R;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsTitleBarView;

public class AccessCredentialsTitleBarManager implements AccessCredentialsTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;

    ImageView mSettingImv;
    TextView mTitleTv;
    TextView mSave;
    ImageView mInfoTv;
    TextView mLogTv;

    /**
     * Each id must exist inside the toolbar's layout. Otherwise findViewById yields null, and
     * later show or click calls on that view throw.
     */
    public AccessCredentialsTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mSettingImv = (ImageView) toolbar.findViewById(R.id.settingImv);
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_accesscredentials_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_accesscredentials_title_bar);
        mInfoTv = (ImageView) toolbar.findViewById(R.id.infoTv_accesscredentials_title_bar);
        mLogTv = (TextView) toolbar.findViewById(R.id.logTv_accesscredentials_title_bar);
    }

    @Override
    public AccessCredentialsTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();

        return this;
    }

    /**
     * Save and log are hidden and info is shown; the setting icon is left as it was, so its
     * visibility carries across renews.
     */
    @Override
    public void renew() {
        // reset navigation icon
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);

        // reset
        showSave(false);
        showInfo(true);
        showLog(false);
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
     * Resolves the resource and takes the same path as the String overload; an unknown id throws
     * Resources.NotFoundException.
     */
    @Override
    public AccessCredentialsTitleBarManager setTitle(int resId) {
        return setTitle(mContext.getString(resId));
    }

    /**
     * A null title hides the title view; any non-null value, even an empty one, makes it visible
     * with that text.
     */
    @Override
    public AccessCredentialsTitleBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public AccessCredentialsTitleBarManager clickTitle(View.OnClickListener l) {
        mTitleTv.setOnClickListener(l);
        return this;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button gives its space back to the toolbar layout;
     * the other show methods follow the same rule.
     */
    @Override
    public AccessCredentialsTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public AccessCredentialsTitleBarManager clickSave(View.OnClickListener l) {
        mSave.setOnClickListener(l);
        return this;
    }

    @Override
    public AccessCredentialsTitleBarManager showInfo(boolean show) {
        mInfoTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public AccessCredentialsTitleBarManager clickInfo(View.OnClickListener l) {
        mInfoTv.setOnClickListener(l);
        return this;
    }

    @Override
    public AccessCredentialsTitleBarManager showLog(boolean show) {
        mLogTv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public AccessCredentialsTitleBarManager clickLog(View.OnClickListener l) {
        mLogTv.setOnClickListener(l);
        return this;
    }

    @Override
    public AccessCredentialsTitleBarManager showSetting(boolean show) {
        mSettingImv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public AccessCredentialsTitleBarManager clickSetting(View.OnClickListener l) {
        mSettingImv.setOnClickListener(l);
        return this;
    }

}
