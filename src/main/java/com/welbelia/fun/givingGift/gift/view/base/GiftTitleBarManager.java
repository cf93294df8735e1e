/*
 * Wraps a Toolbar together with the title and save TextViews found inside it by id. init sets a
 * white title colour and then calls renew. renew restores the back icon and hides save, which the
 * gift fragments call on each view creation. Setters return this so calls can be chained.
 */
package com.welbelia.fun.givingGift.gift.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.gift.view.inter.GiftTitleBarView;

/**
 * 实例化的标题栏管理者
 */

public class GiftTitleBarManager implements GiftTitleBarView {

    private Toolbar mToolbar;
    private Context mContext;

    TextView mTitleTv;
    TextView mSave;

    public GiftTitleBarManager(Context context, Toolbar toolBar) {
        this.mContext = context;
        mToolbar = toolBar;

        // Both views are looked up by id inside the toolbar; the toolbar layout must contain these
        // ids or the fields stay null.
        mTitleTv = (TextView)mToolbar.findViewById(R.id.titleTv_gift_title_bar);
        mSave = (TextView)mToolbar.findViewById(R.id.saveTv_gift_title_bar);
    }

    @Override
    public GiftTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * 将toolbar项重置恢复到默认状态
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        //save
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

    /**
     * Resolves the resource through the context and then uses the String overload, so a title
     * loaded from a resource id is never null and the title is always shown.
     */
    @Override
    public GiftTitleBarManager setTitle(int resID) {
        setTitle(mContext.getString(resID));
        return this;
    }

    @Override
    public GiftTitleBarManager setTitle(String title) {
        // A null title hides the text view, while an empty string keeps it visible with no text.
        if(title == null){
            mTitleTv.setVisibility(View.GONE);
        }else{
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public GiftTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public GiftTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden save button takes no space in the toolbar.
        mSave.setVisibility(show?View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public GiftTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
