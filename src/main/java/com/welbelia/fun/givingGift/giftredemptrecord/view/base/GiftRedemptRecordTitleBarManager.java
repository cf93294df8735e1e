/*
 * Manages a Toolbar that holds a title TextView and a save TextView, which the constructor looks
 * up by id once. init colours the toolbar title white and calls renew. renew restores the back
 * icon and hides save, and can be called again to reset the bar between screens. The setters
 * return this so calls can be chained.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.giftredemptrecord.view.inter.GiftRedemptRecordTitleBarView;

public class GiftRedemptRecordTitleBarManager implements GiftRedemptRecordTitleBarView
{
    private Context mContext;
    private Toolbar mToolbar;

    TextView mTitleTv;
    TextView mSave;

    /**
     * The toolbar layout must contain both ids; otherwise the fields are null and later title or
     * save calls fail.
     */
    public GiftRedemptRecordTitleBarManager(Context context, Toolbar toolbar)
    {
        mContext = context;
        mToolbar = toolbar;

        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_giftredemptrecord_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_giftredemptrecord_title_bar);
    }

    @Override
    public GiftRedemptRecordTitleBarManager init()
    {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

        renew();

        return this;
    }

    @Override
    public void renew()
    {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);

        showSave(false);
    }

    @Override
    public Toolbar getToolbar()
    {
        return mToolbar;
    }

    @Override
    public TextView getTitleView()
    {
        return mTitleTv;
    }

    @Override
    public void showToolBarView()
    {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView()
    {
        // GONE also frees the toolbar's layout space, unlike INVISIBLE.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public GiftRedemptRecordTitleBarManager setTitle(int titleResId)
    {
        return setTitle(mContext.getString(titleResId));
    }

    /**
     * A null title hides the view instead of showing empty text: setTitle(null) gives GONE, while
     * setTitle("Records") gives VISIBLE with that text.
     */
    @Override
    public GiftRedemptRecordTitleBarManager setTitle(String title)
    {
        if (title == null)
        {
            mTitleTv.setVisibility(View.GONE);
        } else
        {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }

        return this;
    }

    @Override
    public GiftRedemptRecordTitleBarManager clickTitle(View.OnClickListener onClickListener)
    {
        mTitleTv.setOnClickListener(onClickListener);

        return this;
    }

    @Override
    public GiftRedemptRecordTitleBarManager showSave(boolean show)
    {
        // GONE rather than INVISIBLE, so a hidden save button takes no room in the bar:
        // showSave(true) gives VISIBLE, showSave(false) gives GONE.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);

        return this;
    }

    @Override
    public GiftRedemptRecordTitleBarManager clickSave(View.OnClickListener onClickListener)
    {
        mSave.setOnClickListener(onClickListener);

        return this;
    }
}
