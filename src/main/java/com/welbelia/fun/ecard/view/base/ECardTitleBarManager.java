/*
 * Wraps the activity's Toolbar as the ECard title bar, looking up its title text, save button and
 * ECard view once in the constructor. Every setter changes one of these children and returns this,
 * so calls chain. renew restores the state each ECard fragment starts from: a back navigation icon
 * and a hidden save button.
 */
package com.welbelia.fun.ecard.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.ecard.impl.R;
import com.welbelia.fun.ecard.view.inter.ECardTitleBarView;

public class ECardTitleBarManager implements ECardTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;
    TextView mTitleTv;
    TextView mSave;
    View mECard;

    public ECardTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // The toolbar layout must contain all three ids; findViewById returns null for a missing
        // one, and the matching later call then fails with a NullPointerException.
        mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_ecard_title_bar);
        mSave = (TextView) toolbar.findViewById(R.id.saveTv_ecard_title_bar);
        mECard = toolbar.findViewById(R.id.ECard_ecard_title_bar);
    }

    @Override
    public ECardTitleBarManager init() {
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
    public ECardTitleBarManager setTitle(int res) {
        return setTitle(mContext.getString(res));
    }

    @Override
    public ECardTitleBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public ECardTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public ECardTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ECardTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    @Override
    public ECardTitleBarView showECard(boolean show) {
        mECard.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ECardTitleBarView clickECard(View.OnClickListener listener) {
        mECard.setOnClickListener(listener);
        return this;
    }
}
