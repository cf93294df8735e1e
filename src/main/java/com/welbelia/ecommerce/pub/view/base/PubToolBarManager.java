/*
 * Wraps a Toolbar and the optional widgets inside it, which are looked up once in the constructor.
 * It exposes show/hide and click setters, most of which return the manager so calls can be
 * chained. The expected order is construction, then init, which sets a white title color and calls
 * renew to restore the back icon and hide delete, submit, save, favourite, membership card and
 * close items. Pages then switch on only what they need. Titles go into a separate TextView, not
 * the Toolbar's built-in title.
 */
package com.welbelia.ecommerce.pub.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.pub.view.inter.AnnounceTitleBarView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;

/**
 * 中间版本 ToolBar 的管理类.
 *          中间各大页面 ToolBar 的管理类.
 *
 * mToolbar.setTitle()是把title放在toolbar里的默认位置的, 不要调用 setTitle,要手动隐藏掉toolbar的title
 *
 */

public class PubToolBarManager implements AnnounceTitleBarView<PubToolBarManager> {

    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;  //title
    private TextView mLoginHelp;
    private final ImageView mBookingRules;// 积分规则
    //
    private final ImageView mDelete;//delete
    private final TextView mSubmit;//submit
    private TextView mSave;//save
    //
    private final CheckBox mFavouriteCb;//favor
    private ImageView mIconImg;
    private ImageView mCicMemberQrDesc;
    private  ImageView mClosePageIv;

    /**
     * Every view is found by id inside the toolbar layout; an id missing from that layout leaves
     * its field null, and the matching setters then throw NullPointerException.
     */
    public PubToolBarManager(Context pContext, Toolbar pToolbar){
        mContext = pContext;
        mToolbar = pToolbar;
        mTitleTv = (TextView)mToolbar.findViewById(R.id.pageTitleTv_pub_title_bar);
        mBookingRules = (ImageView) mToolbar.findViewById(R.id.integer_rule);
        //
        mDelete = (ImageView) mToolbar.findViewById(R.id.delete_estate);
        mSubmit = (TextView) mToolbar.findViewById(R.id.submit);
        mSave = (TextView) mToolbar.findViewById(R.id.save);
        //
        mFavouriteCb = (CheckBox) mToolbar.findViewById(R.id.favouriteTb_pub_title_bar);
        mIconImg = (ImageView)mToolbar.findViewById(R.id.iconImgIv_pub_title_bar);
        mCicMemberQrDesc = (ImageView)mToolbar.findViewById(R.id.CicMemberQrDescIv_pub_title_bar);
        mClosePageIv = (ImageView) mToolbar.findViewById(R.id.close_page);
    }

    public PubToolBarManager init(){
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // Resets everything to the default state, so any visibility set before init is
        // overwritten.
        renew();
        return this;
    }

    /**
     * 隐藏返回键
      */
    public PubToolBarManager dismissBackBtn() {
        // Passing null removes the navigation icon; a later renew puts the back icon back.
        mToolbar.setNavigationIcon(null);
        return this;
    }

    /**
     * Restores the default look. It does not touch the title text, the rules image or the icon
     * image, so these keep their last state between uses.
     */
    public void renew(){
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showDeleteImg(false);
        showSubmitTv(false);
        showSave(false);
        showFavourite(false);
        showMembershipCardImg(false);
        showClosePageIv(false);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    public TextView getTitleView(){
        return mTitleTv;
    }

    /**
     * This and the next four methods only toggle toolbar visibility; show is the one that returns
     * the manager for chaining.
     */
    public void showToolBarView(){
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void dismissToolBarView(){
        mToolbar.setVisibility(View.GONE);
    }

    public void setToolBarManager(){
        mToolbar.setVisibility(View.VISIBLE);
    }

    public PubToolBarManager show(){
        mToolbar.setVisibility(View.VISIBLE);
        return this;
    }

    public void removeToolBarManager(){
        mToolbar.setVisibility(View.GONE);
    }


    public PubToolBarManager setTitle(int resId){
        // Resolves the string resource and reuses the String overload, so a resource id behaves
        // the same as its text.
        return setTitle(mContext.getString(resId));
    }

    public PubToolBarManager setTitle(String title) {
        // Null hides the title view; an empty string keeps it visible with no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public PubToolBarManager clickTitle(View.OnClickListener pListener) {
        mTitleTv.setOnClickListener(pListener);
        return this;
    }




    /**
     * 中间版本暂时无
     * 会员卡
     */
    public PubToolBarManager showMembershipCardImg(boolean pShow){
        // The argument is not read; the card image is set to GONE on every call, including the one
        // from renew.
        mCicMemberQrDesc.setVisibility(View.GONE);
        return this;
    }

    public PubToolBarManager clickMembershipCardImg(View.OnClickListener pListener){
        mCicMemberQrDesc.setOnClickListener(pListener);
        return this;
    }



    public PubToolBarManager showClosePageIv(boolean pShow){
        SysRes.setVisibleOrGone(mClosePageIv,pShow);
        return this;
    }

    public PubToolBarManager clickClosePageImg(View.OnClickListener pListener){
        mClosePageIv.setOnClickListener(pListener);
        return this;
    }

    /**
     * delete
     */
    public PubToolBarManager showDeleteImg(boolean pShow){
        // GONE rather than INVISIBLE, so a hidden item takes no space and the other toolbar items
        // move over.
        mDelete.setVisibility(pShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager clickDeleteImg(View.OnClickListener pListener){
        mDelete.setOnClickListener(pListener);
        return this;
    }

    public PubToolBarManager showSubmitTv(boolean pShow){
        mSubmit.setVisibility(pShow ? View.VISIBLE : View.GONE);
        return this;
    }



    public PubToolBarManager clickSubmitTv(View.OnClickListener pListener){
        mSubmit.setOnClickListener(pListener);
        return this;
    }




    /**
     * save
     */
    @Override
    public PubToolBarManager showSave(boolean pShow) {
        mSave.setVisibility(pShow ? View.VISIBLE : View.GONE);
        return this;
    }


    @Override
    public PubToolBarManager clickSave(View.OnClickListener pListener) {
        mSave.setOnClickListener(pListener);
        return this;
    }

    /**
     * 中间的收藏标记
     */
    public PubToolBarManager showFavourite(boolean pShow){
        mFavouriteCb.setVisibility(pShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 切换favourite
     * 只给改UI
     */
    public PubToolBarManager toggleFavourite(CompoundButton.OnCheckedChangeListener pListener){
        // The listener also fires when setFavouriteChecked changes the state, not only on user
        // taps.
        mFavouriteCb.setOnCheckedChangeListener(pListener);
        return this;
    }

    /**
     * favorite
     * 只给改UI
     */
    public PubToolBarManager setFavouriteChecked(boolean pChecked){
        // Setting the same value again does not change the state, so the registered listener is
        // not called.
        mFavouriteCb.setChecked(pChecked);
        return this;
    }

    public PubToolBarManager showIconImg(boolean pShow){
        mIconImg.setVisibility(pShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public PubToolBarManager setIconImg(String pUrl){
        // Only loads the image; showIconImg controls whether it is visible.
        new ImageBuilder().display(mIconImg, pUrl);
        return this;
    }



    public void setNavigationOnClickListener(View.OnClickListener pListener){
        // No navigation listener is set by default, so pages must register one to handle the back
        // icon.
        mToolbar.setNavigationOnClickListener(pListener);
    }

    @Override
    public PubToolBarManager showEmail(boolean pShow) {
        return null;
    }

    @Override
    public PubToolBarManager clickEmail(View.OnClickListener pListener) {
        return null;
    }

    @Override
    public PubToolBarManager showQrCodeIv(boolean pShow) {
        return null;
    }

    @Override
    public PubToolBarManager clickQrCodeIv(View.OnClickListener pListener) {
        return null;
    }

    @Override
    public PubToolBarManager showShareFile(boolean pShow) {
        return null;
    }



    @Override
    public PubToolBarManager clickShareFile(View.OnClickListener pListener) {
        return null;
    }


}
