/*
 * Wraps the activity's Toolbar and its title and Save text views so pages can change the title bar
 * through SampleFwTitleBarView. init sets the title colour once and then calls renew, which puts
 * the bar back to its default state of a back icon and a hidden Save button. The setters return
 * this so calls can be chained. Title and Save listeners stay set until replaced, because renew
 * does not clear them.
 */
package com.welbelia.fun.l_register_activity.sample_model_framework.view.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.sample_model_framework.view.inter.SampleFwTitleBarView;

public class SampleFwTitleBarManager implements SampleFwTitleBarView {
    private Context mContext;


    private Toolbar mToolbar;

    TextView mTitleTv;

    TextView mSave;

    public SampleFwTitleBarManager(Context context,Toolbar toolbar) {
        mContext = context;
        mToolbar=toolbar;
        // Both views are looked up inside the Toolbar, so the toolbar layout must contain these
        // ids or later calls on them throw NullPointerException.
        mTitleTv=(TextView) mToolbar.findViewById(R.id.titleTv_sample_fw_title_bar);
        mSave=(TextView) mToolbar.findViewById(R.id.saveTv_sample_fw_title_bar);
    }



    @Override
    public SampleFwTitleBarManager init() {
        Resources r=mContext.getResources();
        mToolbar.setTitleTextColor(r.getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * 刷新
     */
    @Override
    public void renew(){
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        // Resets only the icon and Save visibility; title text and any click listeners set by an
        // earlier page stay as they were.
        showSave(false);
    }


    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }
    @Override
    public TextView getTitleView(){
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
    public SampleFwTitleBarManager setTitle(int titleStringId) {
        String titleText = mContext.getString(titleStringId);
        // Resolves the resource to a string and applies the same null and visibility rules as the
        // String overload.
        return setTitle(titleText);
    }

    @Override
    public SampleFwTitleBarManager setTitle(String titleText) {
        // 标题为 null 时隐藏标题
        if(titleText==null){
            mTitleTv.setVisibility(View.GONE);
        }else{
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(titleText);
        }
        return this;
    }

    @Override
    public SampleFwTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public SampleFwTitleBarManager showSave(boolean visible) {
        mSave.setVisibility(visible?View.VISIBLE:View.GONE);
        return this;
    }

    @Override
    public SampleFwTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }
}
