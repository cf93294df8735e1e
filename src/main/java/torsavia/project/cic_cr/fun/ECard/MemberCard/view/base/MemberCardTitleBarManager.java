/*
 * Wraps the activity's Toolbar so fragments can set its title and show or wire the save, search
 * and QR-scan buttons, each setter returning the manager for chaining. The constructor binds the
 * four child views out of the toolbar, init sets the title colour once, and renew restores the
 * back icon and hides save; MemberCardBaseFragment calls renew whenever a fragment view is
 * created. One instance serves as the member-card, coupon and merchant title bar view.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Coupon.view.inter.CouponTitleBarView;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter.MemberCardTitleBarView;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantTitleBarView;

/**
 * 管理MemberCardActivity的MenberCardTitleBar的控制类
 */
public class MemberCardTitleBarManager implements
        MemberCardTitleBarView<MemberCardTitleBarManager>,
        CouponTitleBarView<MemberCardTitleBarManager>,
        MerchantTitleBarView<MemberCardTitleBarManager> {

    private Context mContext;

    /**
     * 被自定义的TitleBar
     */
    private Toolbar mToolbar;

    /**
     * Package-private so MemberCardTitleBarManager$$ViewBinder can assign these during
     * ButterKnife.bind.
     */
    TextView mTitleTv;
    TextView mSave;
    ImageView mQrScan;
    ImageView mSearch;

    public MemberCardTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The toolbar must already contain the four title-bar views; every setter below relies on
        // the fields set here.
        ButterKnife.bind(this, mToolbar);
    }

    public MemberCardTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // Starts a freshly built bar in the same state each fragment resets it to.
        renew();
        return this;
    }

    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        // Save is hidden on every reset, so a fragment that wants it must call showSave(true)
        // after its view is created.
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
    public MemberCardTitleBarManager setTitle(int resId) {
        return setTitle(mContext.getString(resId));
    }

    @Override
    public MemberCardTitleBarManager setTitle(String title) {
        // A null title hides the text view; an empty string keeps it visible with no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public MemberCardTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public MemberCardTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MemberCardTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public MemberCardTitleBarManager showSearch(boolean show) {
        mSearch.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MemberCardTitleBarManager clickSearch(View.OnClickListener listener) {
        mSearch.setOnClickListener(listener);
        return this;
    }

    /**
     * Returns the MemberCardTitleBarView type rather than the manager, so a chain continues only
     * with that interface's methods.
     */
    @Override
    public MemberCardTitleBarView showQrScan(boolean show) {
        mQrScan.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MemberCardTitleBarView clickQrScan(View.OnClickListener listener) {
        mQrScan.setOnClickListener(listener);
        return this;
    }
}
