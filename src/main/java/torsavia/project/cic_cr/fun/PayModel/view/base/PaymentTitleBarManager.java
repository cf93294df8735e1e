/*
 * Wraps a toolbar to give payment screens a chainable API for the title text and a save action.
 * The constructor binds mTitleTv and mSave from views inside the toolbar, so the toolbar must
 * already contain them. init sets the title colour and then calls renew, which restores the back
 * icon and hides save. Setters return this, so calls can be chained, e.g.
 * setTitle(...).showSave(true).clickSave(listener).
 */
package torsavia.project.cic_cr.fun.PayModel.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.PayModel.view.inter.PaymentTitleBarView;

public class PaymentTitleBarManager implements PaymentTitleBarView{
    private Context mContext;
    private Toolbar mToolbar;
    @Bind(R.id.titleTv_payment_title_bar)
    TextView mTitleTv;
    @Bind(R.id.saveTv_payment_title_bar)
    TextView mSave;

    public PaymentTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Binding here makes both TextViews usable right after construction, before init runs.
        ButterKnife.bind(this, mToolbar);
    }

    @Override
    public PaymentTitleBarManager init() {
        // The colour is set only here; renew holds the reset steps that leave it alone.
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
    public PaymentTitleBarManager setTitle(int strResID) {
        // Resolves the resource string and delegates, so the visibility rules of setTitle(String)
        // apply.
        return setTitle(mContext.getString(strResID));
    }

    @Override
    public PaymentTitleBarManager setTitle(String title) {
        // A null title hides the view; an empty string still leaves it visible with no text.
        if (null == title) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PaymentTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public PaymentTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden save button takes no space in the bar.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PaymentTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }
}
