/*
 * Wraps a Toolbar, its title TextView and its save TextView behind chainable setters. init sets
 * the title text colour and calls renew. renew restores the back navigation icon and hides save,
 * and the base fragments call it for each new screen.
 */
package com.welbelia.basic.fun.myproperty.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.basic.fun.R;
import com.welbelia.basic.fun.myproperty.view.inter.MyPropertyTitleBarView;

public class MyPropertyTitleBarManager implements MyPropertyTitleBarView{
    private Context mContext;

    private Toolbar mToolbar;

    //顶部标题
    TextView mTitleTv;
    //顶部保存按钮
    TextView mSave;

    public MyPropertyTitleBarManager(Context context, Toolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;

        // Both text views are looked up inside the given toolbar. If the layout lacks either id,
        // the field is null and the setters that use it will throw.
        this.mTitleTv = (TextView) toolbar.findViewById(R.id.titleTv_myproperty_title_bar);

        this.mSave = (TextView) toolbar.findViewById(R.id.saveTv_myproperty_title_bar);
    }

    //初始化
    @Override
    public MyPropertyTitleBarManager init() {
        // The white colour comes from the context's resources through getColor(int).
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // init relies on renew for the default look, so the startup state and the per-fragment
        // reset cannot drift apart.
        renew();
        return this;
    }

    //恢复默认状态
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        // Save is hidden by default; a fragment that needs it calls showSave(true) after the
        // reset.
        showSave(false);
    }

    @Override
    public Toolbar getToolbar() {
        return this.mToolbar;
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
    public MyPropertyTitleBarManager setTitle(int stringId) {
        // A resource id is resolved to text and goes through the String overload, so both
        // overloads share the null handling.
        return setTitle(mContext.getString(stringId));
    }

    @Override
    public MyPropertyTitleBarManager setTitle(String text) {
        // A null title hides the view rather than showing empty text; for example, setTitle(null)
        // gives GONE, and setTitle("A") makes it visible with "A".
        if(text == null){
            mTitleTv.setVisibility(View.GONE);
        }else{
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(text);
        }
        return this;
    }

    @Override
    public MyPropertyTitleBarManager clickTitle(View.OnClickListener clickListener) {
        mTitleTv.setOnClickListener(clickListener);
        return this;
    }

    @Override
    public MyPropertyTitleBarManager showSave(boolean show) {
        // GONE rather than INVISIBLE, so a hidden save button takes no layout space.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MyPropertyTitleBarManager clickSave(View.OnClickListener clickListener) {
        mSave.setOnClickListener(clickListener);
        return this;
    }
}
