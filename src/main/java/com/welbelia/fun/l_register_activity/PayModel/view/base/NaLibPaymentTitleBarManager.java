/*
 * Wraps the payment activity's Toolbar and its title and save TextViews behind
 * NaLibPaymentTitleBarView. The constructor finds both views inside the given toolbar. init sets a
 * white title colour and then calls renew, which restores the back icon and hides the save button;
 * fragments call renew again when their view is created. The setters return this so calls can be
 * chained.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.l_register_activity.PayModel.view.inter.NaLibPaymentTitleBarView;
import com.welbelia.fun.l_register_activity.R;

public class NaLibPaymentTitleBarManager implements NaLibPaymentTitleBarView{
   
    private Context mContext;
    private Toolbar mToolbar;


    public NaLibPaymentTitleBarManager(Context context, Toolbar toolbar) {

        mContext = context;
        mToolbar = toolbar;

        // Both views are looked up inside the toolbar rather than the activity, so they must be
        // children of the toolbar layout.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_payment_title_bar);
        mSave =  (TextView) mToolbar.findViewById(R.id.saveTv_payment_title_bar);
        ButterKnife.bind(this, mToolbar);

    }


    @Override
    public NaLibPaymentTitleBarManager init(){
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

        renew();
        return this;
    }

    @Override
     public void renew(){
        mToolbar.setNavigationIcon(R.drawable.btn_back);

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
    public NaLibPaymentTitleBarManager setTitle(int title) {

        // Context.getString never returns null, so a resource title always makes the title view
        // visible.
        return setTitle(mContext.getString(title));

    }

    @Override
    public NaLibPaymentTitleBarManager setTitle(String title) {
        // Null hides the title view entirely, while an empty string keeps it visible with blank
        // text: setTitle("") in the activity leaves it shown but empty.
        if (title ==null)
            mTitleTv.setVisibility(View.GONE);
        else  {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public NaLibPaymentTitleBarManager clickTitle(View.OnClickListener onClickListener){

        mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public NaLibPaymentTitleBarManager showSave(boolean value) {

        // Hidden with GONE rather than INVISIBLE, so it takes no space in the toolbar.
        mSave.setVisibility(value ? View.VISIBLE : View.GONE);

        return this;
    }

    @Override
    public NaLibPaymentTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }



    TextView mTitleTv;
    TextView mSave;


}
