/*
 * Wraps a Toolbar as the unit-management title bar, with chained setters for its title text, save
 * button and info icon. The constructor binds the three child views from the toolbar, so the
 * toolbar layout must contain all of them. init sets a white title colour and then calls renew.
 * renew, which the fragments also call on each new view, puts back the back icon and hides the
 * save button, leaving the title and info icon as they were.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter.UnitManagementTitleBarView;

public class UnitManagementTitleBarManager implements UnitManagementTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;

    /**
     * Package-private rather than private because the binder assigns these fields directly.
     */
    @Bind(R.id.titleTv_unitmanagement_title_bar)
    TextView mTitleTv;
    @Bind(R.id.saveTv_unitmanagement_title_bar)
    TextView mSave;
    @Bind(R.id.infoTv_unitmanagement_title_bar)
    ImageView infoIv;

    public UnitManagementTitleBarManager(Context ct, Toolbar toolbar) {
        mContext = ct;
        mToolbar = toolbar;
        // Binding must happen here, before any setter runs, or the bound views are still null.
        ButterKnife.bind(this, toolbar);
    }

    @Override
    public UnitManagementTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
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
    public UnitManagementTitleBarManager setTitle(int titleRID) {
        // Resolves the string resource and reuses the String overload.
        return setTitle(mContext.getString(titleRID));
    }

    @Override
    public UnitManagementTitleBarManager setTitle(String title) {
        // A null title hides the text view entirely; any other value makes it visible and sets the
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
    public UnitManagementTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public UnitManagementTitleBarManager showSave(boolean save) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the toolbar.
        mSave.setVisibility(save ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public UnitManagementTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public UnitManagementTitleBarView showInfo(boolean showInfo) {
        // Hides with GONE like the save button; renew does not change this visibility.
        infoIv.setVisibility(showInfo ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public UnitManagementTitleBarView clickInfo(View.OnClickListener listener) {
        infoIv.setOnClickListener(listener);
        return this;
    }
}
