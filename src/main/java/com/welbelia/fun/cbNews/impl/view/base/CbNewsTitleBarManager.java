/*
 * Wraps a toolbar and three text views inside it (title, save, image number) behind the
 * CbNewsTitleBarView interface. The constructor looks the views up once. init then sets a white
 * title colour and calls renew, which restores the back icon and hides the save and image-number
 * views. Setters return the manager itself so calls can be chained.
 */
package com.welbelia.fun.cbNews.impl.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.cbNews.impl.R;
import com.welbelia.fun.cbNews.view.inter.CbNewsTitleBarView;

public class CbNewsTitleBarManager implements CbNewsTitleBarView<CbNewsTitleBarManager> {

    private Context mContext;
    private Toolbar mToolbar;

    TextView mTitleTv;
    TextView mSave;
    TextView mImgNo;

    public CbNewsTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_news_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_news_title_bar);
        mImgNo = (TextView) toolbar.findViewById(R.id.ImgNoTv_news_title_bar);
    }

    @Override
    public CbNewsTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Can be called again after init to return the bar to its default state; the title is left as
     * it is.
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showImgNo(false);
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
    public CbNewsTitleBarManager setTitle(int titleId) {
        // Resolves the string resource and hands off to the String overload, so the visibility
        // rule lives in one place.
        return setTitle(mContext.getString(titleId));
    }

    @Override
    public CbNewsTitleBarManager setTitle(String titleStr) {
        // A null title hides the title view rather than showing blank text; any other string makes
        // it visible.
        if (titleStr == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(titleStr);
        }
        return this;
    }

    @Override
    public CbNewsTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public CbNewsTitleBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CbNewsTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public CbNewsTitleBarManager showImgNo(boolean isShow) {
        mImgNo.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CbNewsTitleBarManager clickImgNo(View.OnClickListener onClickListener) {
        mImgNo.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * Not part of the interface; sets the image-number text but leaves its visibility to
     * showImgNo.
     */
    public CbNewsTitleBarManager setImgNo(String imgNo) {
        mImgNo.setText(imgNo);
        return this;
    }

}
