/*
 * Wraps a Toolbar and its custom child views (title text, rule icon, delete icon, submit text,
 * save text, favourite checkbox and icon image) behind chained calls that switch each child
 * between VISIBLE and GONE or attach a listener to it. The constructor looks up every child once
 * by id, so the toolbar layout passed in must already contain those views. init() colours the
 * toolbar title white and then calls renew(), which shows the back navigation icon and hides the
 * delete, submit, save, rule and favourite views. Pages then turn on only the parts they need, for
 * example init().setTitle(id).showSubmitTv(true).
 */
package com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.access.R;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbTitleBarView;
import com.welbelia.utils.imageUtils.ImageBuilder;

public class PubToolBarManager implements ChbTitleBarView<PubToolBarManager> {

    private Context mContext;

    private Toolbar mToolbar;
    private TextView mTitleTv;
    private final ImageView mBookingRules;
    private final ImageView mDelete;
    private final TextView mSubmit;
    private TextView mSave;
    private final CheckBox mFavouriteCb;
    private ImageView mIconImg;

    /**
     * Each lookup runs once, against the toolbar's own view tree; an id that is missing from that
     * layout leaves its field null for the life of this object.
     */
    public PubToolBarManager(Context context, Toolbar toolbarl) {
        this.mContext = context;
        this.mToolbar = toolbarl;
        mTitleTv = (TextView) this.mToolbar.findViewById(R.id.pageTitleTv_pub_title_bar);
        mBookingRules = (ImageView) this.mToolbar.findViewById(torsavia.project.cic_cr.R.id.integer_rule);
        mDelete = (ImageView) this.mToolbar.findViewById(torsavia.project.cic_cr.R.id.delete_estate);
        mSubmit = (TextView) this.mToolbar.findViewById(R.id.submit);
        mSave = (TextView) this.mToolbar.findViewById(torsavia.project.cic_cr.R.id.saveTv_pub_title_bar);
        mFavouriteCb = (CheckBox) this.mToolbar.findViewById(torsavia.project.cic_cr.R.id.favouriteTb_pub_title_bar);
        mIconImg = (ImageView) this.mToolbar.findViewById(torsavia.project.cic_cr.R.id.iconImgIv_pub_title_bar);

    }

    @Override
    public ChbTitleBarView clickInfo(View.OnClickListener onClickListener) {
        return null;
    }

    @Override
    public ChbTitleBarView showInfo(boolean isShow) {
        return null;
    }

    @Override
    public PubToolBarManager init() {
        // Toolbar.setTitleTextColor colours the Toolbar's built-in title, not the custom mTitleTv
        // that setTitle writes to.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));//默认标题颜色为白色
        renew();
        return this;
    }

    /**
     * Resets the visibility of every child except the icon image, which keeps whatever showIconImg
     * last set. init() calls this, so calling init() again also returns a reused toolbar to the
     * back-plus-title default.
     */
    @Override
    public void renew() {
        //默认标题栏效果是显示返回，标题，其他全部隐藏
        mToolbar.setNavigationIcon(com.welbelia.utils.R.drawable.pub_ic_back);
        showDeleteImg(false);
        showSubmitTv(false);
        showSave(false);
        showBookingRuleImg(false);
        showFavourite(false);
    }

    /**
     * 获得原toolbar对象
     */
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
     * Has the same effect as showToolBarView and show(), but returns nothing and so cannot be
     * chained.
     */
    public void setToolBarManager() {
        mToolbar.setVisibility(View.VISIBLE);
    }
    /**
     * Makes the toolbar visible and returns this, so a chain of other calls can follow.
     */
    public PubToolBarManager show() {
        mToolbar.setVisibility(View.VISIBLE);
        return this;
    }
    public void removeToolBarManager() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public PubToolBarManager setTitle(int resId) {
        // Resolves the string resource and hands it to setTitle(String), so the rule for showing
        // or hiding the title is kept in one place.
        return setTitle(mContext.getString(resId));
    }

    @Override
    public PubToolBarManager setTitle(String title) {
        // A null title hides the title view. An empty string still leaves it VISIBLE, with no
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
    public PubToolBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    /**
     * The show methods below all follow one pattern: true gives VISIBLE and false gives GONE. GONE
     * also frees the view's space in the layout.
     */
    @Override
    public PubToolBarManager showBookingRuleImg(boolean isShow) {
        mBookingRules.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PubToolBarManager clickBookingRuleImg(View.OnClickListener listener) {
        mBookingRules.setOnClickListener(listener);
        return this;
    }

    public PubToolBarManager showDeleteImg(boolean isShow) {
        mDelete.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickDeleteImg(View.OnClickListener listener) {
        mDelete.setOnClickListener(listener);
        return this;

    }

    public PubToolBarManager showSubmitTv(boolean isShow) {
        mSubmit.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickSubmitTv(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public PubToolBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public PubToolBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    public PubToolBarManager showFavourite(boolean isShow) {
        mFavouriteCb.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * CompoundButton calls this listener both when the user taps the box and when
     * setFavouriteChecked changes its state in code.
     */
    public PubToolBarManager toggleFavourite(CompoundButton.OnCheckedChangeListener listener) {
        mFavouriteCb.setOnCheckedChangeListener(listener);
        return this;
    }

    /**
     * Setting the value the box already holds does not change its state, so the listener is not
     * called.
     */
    public PubToolBarManager setFavouriteChecked(boolean checked) {
        mFavouriteCb.setChecked(checked);
        return this;
    }

    public PubToolBarManager showIconImg(boolean isShow) {
        mIconImg.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Loads the image at the URL into the icon view but leaves its visibility unchanged;
     * showIconImg(true) is still needed to display it.
     */
    public PubToolBarManager setIconImg(String url) {
        new ImageBuilder()
                .display(mIconImg, url);
        return this;
    }

}
