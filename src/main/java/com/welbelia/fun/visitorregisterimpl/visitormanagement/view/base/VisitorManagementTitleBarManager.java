/*
 * Wraps a Toolbar with three text views (title, save and manager) that the constructor finds by
 * id. Every setter returns this, so calls can be chained, as pages do when they set up the bar.
 * init sets a white title colour and then calls renew, and renew is also what fragments call on
 * each new view to bring back the back icon and hide save.
 */
package com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementTitleBarView;
import com.welbelia.fun.visitorregisterimpl.R;

import lombok.Getter;
import lombok.experimental.Accessors;

/**
 * Description : VisitorManagementTitleBarManager
 */
public class VisitorManagementTitleBarManager implements VisitorManagementTitleBarView {
    private Toolbar mToolbar;
    private Context mContext;
    TextView mTitleTv;
    /**
     * Lombok strips the m prefix and generates getSave() for this field.
     */
    @Getter
    @Accessors(prefix = "m")
    TextView mSave;
    TextView mManager;

    public VisitorManagementTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The toolbar's layout must contain these three ids, or these fields end up null and the
        // first setter that uses them fails.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_visitormanagement_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_visitormanagement_title_bar);
        mManager = (TextView) toolbar.findViewById(R.id.manageTv_visitormanagement_title_bar);
    }

    @Override
    public VisitorManagementTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        // Only the navigation icon and the save button are reset. The title, its listener and the
        // manager button keep their state.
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
    public VisitorManagementTitleBarManager setTitle(int titleResId) {
        return setTitle(mContext.getString(titleResId));
    }

    @Override
    public VisitorManagementTitleBarManager setTitle(String title) {
        // A null title hides the title view. Any non-null string, even an empty one, makes it
        // visible.
        if (title == null)
            mTitleTv.setVisibility(View.GONE);
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public VisitorManagementTitleBarManager clickTitle(View.OnClickListener l) {
        mTitleTv.setOnClickListener(l);

        return this;
    }

    @Override
    public VisitorManagementTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button takes no room in the toolbar.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public VisitorManagementTitleBarManager clickSave(View.OnClickListener l) {
        mSave.setOnClickListener(l);

        return this;
    }

    @Override
    public VisitorManagementTitleBarView showManager(boolean show) {
        // Unlike most setters here, this one and clickManager return the interface type, so a
        // chain continuing after them only sees interface methods.
        mManager.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public VisitorManagementTitleBarView clickManager(View.OnClickListener l) {
        mManager.setOnClickListener(l);
        return this;
    }
}
