/*
 * Drives an About Us toolbar: the constructor binds the title and save text views found inside the
 * toolbar, and init then sets white title text, the back icon and a hidden save button. Title and
 * save methods return this manager for chaining, and all of them use the bound views, so they
 * depend on the constructor's binding.
 */
package torsavia.project.cic_cr.fun.about_us.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.about_us.view.inter.AboutUsTitleBarView;

public class AboutUsTitleBarManager implements AboutUsTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;

    /**
     * Package-private so the generated binder can assign it; it must be a child of the toolbar
     * passed in.
     */
    TextView mTitleTv;
    TextView mSave;//保存

    public AboutUsTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        ButterKnife.bind(this, toolbar);
    }

    @Override
    public AboutUsTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // renew can also run alone to reset the back icon and hide the save button without
        // recoloring the title.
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
    public AboutUsTitleBarManager setTitle(int pageTitleId) {
        return setTitle(mContext.getString(pageTitleId));
    }

    @Override
    public AboutUsTitleBarManager setTitle(String title) {
        // A null title hides the view rather than showing empty text; the int overload resolves
        // the resource string first and lands here.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public AboutUsTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public AboutUsTitleBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public AboutUsTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

}
