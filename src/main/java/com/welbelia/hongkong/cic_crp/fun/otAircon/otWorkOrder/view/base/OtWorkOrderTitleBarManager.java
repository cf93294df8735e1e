/*
 * Wraps a toolbar whose layout holds a title text and seven action views (save, submit,
 * complete-defect submit, remark, skip, application, service phone). The constructor looks each
 * view up once, and the other methods then toggle visibility and click listeners on them. Callers
 * build it with a context and a toolbar, call init() once to set the white title colour and the
 * default state, and then chain setTitle and show/click calls, since every setter returns this.
 * renew() restores the navigation icon and hides six of the action views, and it can be called
 * again to return to that default.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon.otWorkOrder.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.fun.otAircon.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter.OtWorkOrderTitleBarView;

public class OtWorkOrderTitleBarManager implements OtWorkOrderTitleBarView {

    private Toolbar mToolbar;
    private Context mContext;

    TextView mSubmit;

    TextView mSave;

    TextView mCompleteDefectSubmit;

    TextView mTitleTv;

    TextView mRemark;

    TextView mSkip;

    View mApplication;

    View mServicePhone;

    /**
     * Each findViewById result is stored as is. If the toolbar's layout lacks one of these ids,
     * that field stays null and the matching show or click call throws NullPointerException.
     */
    public OtWorkOrderTitleBarManager(Context mContext, Toolbar toolbar) {
        this.mContext = mContext;
        this.mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_ot_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_ot_title_bar);
        mCompleteDefectSubmit = (TextView) toolbar.findViewById(R.id.CompleteDefectSubmitTv_ot_title_bar);
        mSubmit = (TextView) toolbar.findViewById(R.id.SubmitTv_ot_title_bar);
        mRemark = (TextView) toolbar.findViewById(R.id.RemarkTv_ot_title_bar);
        mSkip = (TextView) toolbar.findViewById(R.id.SkipTv_ot_title_bar);
        mApplication = toolbar.findViewById(R.id.ApplicationTv_ot_title_bar);
        mServicePhone = toolbar.findViewById(R.id.ServicePhoneTv_ot_title_bar);
    }

    /**
     * The colour is applied before renew() so one call brings the bar to its default state. It
     * returns the concrete manager so setTitle can be chained straight after, as SignatureActivity
     * does.
     */
    @Override
    public OtWorkOrderTitleBarManager init() {

        //设置Toolbar标题颜色
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

        renew();
        return this;
    }

    @Override
    public void renew() {
        // mSkip is not touched here, so its visibility stays whatever the layout or an earlier
        // showSkip call left.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);

        //默认不显示
        showSave(false);
        showSubmit(false);
        showRemark(false);
        showCompleteDefectSubmit(false);
        showApplication(false);
        showServicePhone(false);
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
     * Resolves the string resource and delegates to setTitle(String), so the null-hides rule there
     * applies to both overloads.
     */
    @Override
    public OtWorkOrderTitleBarManager setTitle(int title) {
        return setTitle(mContext.getString(title));
    }

    /**
     * A null title hides the title view instead of showing empty text. Any non-null string,
     * including an empty one, makes it visible again.
     */
    @Override
    public OtWorkOrderTitleBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public OtWorkOrderTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    /**
     * Hidden views use GONE rather than INVISIBLE, so they take no layout space in the toolbar.
     */
    @Override
    public OtWorkOrderTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public OtWorkOrderTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }


    /**
     * From here on the setters return the interface type. A chain that passes through one of them
     * can only call methods declared on OtWorkOrderTitleBarView afterwards.
     */
    @Override
    public OtWorkOrderTitleBarView showCompleteDefectSubmit(boolean show) {
        mCompleteDefectSubmit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public OtWorkOrderTitleBarView clickCompleteDefectSubmit(View.OnClickListener listener) {
        mCompleteDefectSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public OtWorkOrderTitleBarView showSubmit(boolean show) {
        mSubmit.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public OtWorkOrderTitleBarView clickSubmit(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public OtWorkOrderTitleBarView showRemark(boolean show) {
        mRemark.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public OtWorkOrderTitleBarView clickRemark(View.OnClickListener listener) {
        mRemark.setOnClickListener(listener);
        return this;
    }

    @Override
    public OtWorkOrderTitleBarView showSkip(boolean show) {
        mSkip.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public OtWorkOrderTitleBarView clickSkip(View.OnClickListener listener) {
        mSkip.setOnClickListener(listener);
        return this;
    }

    @Override
    public OtWorkOrderTitleBarView showApplication(boolean show) {
        mApplication.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public OtWorkOrderTitleBarView clickApplication(View.OnClickListener listener) {
        mApplication.setOnClickListener(listener);
        return this;
    }

    @Override
    public OtWorkOrderTitleBarView showServicePhone(boolean show) {
        mServicePhone.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public OtWorkOrderTitleBarView clickServicePhone(View.OnClickListener listener) {
        mServicePhone.setOnClickListener(listener);
        return this;
    }
}
