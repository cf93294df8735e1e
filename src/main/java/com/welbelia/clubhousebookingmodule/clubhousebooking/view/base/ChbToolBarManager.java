/*
 * Wraps the module's Toolbar and drives its title, info icon, booking-rule icon and save text. The
 * constructor looks up the child views once by id, so the Toolbar must already contain them. init
 * then sets the white title colour and calls renew, which restores the back icon and hides all
 * three extras. Each setter returns this, so a screen can chain calls such as
 * setTitle(...).showInfo(true).clickInfo(...).
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.clubhousebookingmodule.R;

public class ChbToolBarManager implements ChbTitleBarView<ChbToolBarManager> {

    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private final ImageView mInfo;
    private final ImageView mBookingRules;
    private TextView mSave;

    public ChbToolBarManager(Context context, Toolbar toobar) {

        this.mContext = context;
        this.mToolbar = toobar;
        // A lookup returns null when the Toolbar layout lacks that id, and the first later call on
        // that view then fails.
        mTitleTv = (TextView) mToolbar.findViewById(com.welbelia.clubhousebookingmodule.R.id.pageTitleTv_chb_title_bar);
        mInfo = (ImageView) mToolbar.findViewById(R.id.info_chb_title_bar);
        mBookingRules = (ImageView) mToolbar.findViewById(R.id.integer_rule_chb_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.save_chb_title_bar);
    }

    @Override
    public ChbToolBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Only removes the back icon; renew or init puts it back.
     */
    public ChbToolBarManager dismissBackBtn() {
        mToolbar.setNavigationIcon(null);
        return this;
    }

    /**
     * Resets the bar to its default look so one screen's extras do not carry over to the next;
     * click listeners and the title are left as they were.
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(com.welbelia.clubhousebookingmodule.R.drawable.pub_ic_back);
        showSave(false);
        showInfo(false);
        showBookingRuleImg(false);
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
        this.mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        this.mToolbar.setVisibility(View.GONE);
    }

    /**
     * setToolBarManager, show and showToolBarView all just make the Toolbar visible; only show
     * returns this for chaining.
     */
    public void setToolBarManager() {
        this.mToolbar.setVisibility(View.VISIBLE);
    }

    public ChbToolBarManager show() {
        this.mToolbar.setVisibility(View.VISIBLE);
        return this;
    }

    public void removeToolBarManager() {
        this.mToolbar.setVisibility(View.GONE);
    }
    //--------------------------title setting----------------------//

    @Override
    public ChbToolBarManager setTitle(int id) {
        return this.setTitle(mContext.getString(id));
    }

    @Override
    public ChbToolBarManager setTitle(String titleStr) {
        // A null title hides the title view rather than showing empty text; any non-null string,
        // even an empty one, makes it visible again.
        if (titleStr == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(titleStr);
        }
        return this;
    }

    @Override
    public ChbToolBarManager clickTitle(View.OnClickListener clickListener) {
        mTitleTv.setOnClickListener(clickListener);
        return this;
    }

    //-------------------------------------------------------
    @Override
    public ChbToolBarManager showInfo(boolean isShow) {
        mInfo.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ChbToolBarManager clickInfo(View.OnClickListener clickListener) {
        mInfo.setOnClickListener(clickListener);
        return this;
    }

    //-------------------------------------------------------
    @Override
    public ChbToolBarManager showBookingRuleImg(boolean isShow) {
        // The facility_list_ic image is set again on every call, even when hiding.
        mBookingRules.setImageResource(R.drawable.facility_list_ic);
        mBookingRules.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ChbToolBarManager clickBookingRuleImg(View.OnClickListener clickListener){
        mBookingRules.setOnClickListener(clickListener);
        return this;
    }
    //-------------------------------------------------------
    @Override
    public ChbToolBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ChbToolBarManager clickSave(View.OnClickListener clickListener) {
        mSave.setOnClickListener(clickListener);
        return this;
    }

}
