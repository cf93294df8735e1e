/*
 * Wraps a Toolbar so fragments can set its title and toggle a save button through
 * BuildManagentTitleBarView. The constructor binds the title and save TextViews from inside the
 * toolbar. init then sets the white title colour and calls renew, which each base fragment's
 * onViewCreated also triggers to restore the defaults. Setters return this for chaining.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentTitleBarView;

public class BuildManagentTitleBarManager implements BuildManagentTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;
    @Bind(R.id.titleTv_buildmanagent_title_bar)
    TextView mTitleTv;
    @Bind(R.id.saveTv_buildmanagent_title_bar)
    TextView mSave;

    public BuildManagentTitleBarManager(Context mContext, Toolbar mToolbar) {
        this.mContext = mContext;
        this.mToolbar = mToolbar;
        // The toolbar must contain both bound view ids, or binding fails here at construction.
        ButterKnife.bind(this, mToolbar);
    }

    @Override
    public BuildManagentTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Defaults are a back navigation icon with the save button hidden.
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
    public BuildManagentTitleBarManager setTitle(int resID) {
        // Resolves the resource to text and delegates to the String overload.
        return setTitle(mContext.getString(resID));
    }

    @Override
    public BuildManagentTitleBarManager setTitle(String title) {
        // A null title hides the title view instead of showing empty text; any non-null value,
        // even an empty string, makes it visible again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public BuildManagentTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public BuildManagentTitleBarManager showSave(boolean show) {
        // Uses GONE rather than INVISIBLE, so the hidden button takes up no space.
        mSave.setVisibility(show?View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public BuildManagentTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
