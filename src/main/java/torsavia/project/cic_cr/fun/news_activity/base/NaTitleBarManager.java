/*
 * Wraps a Toolbar and the text views inside it as a chainable title-bar controller for pages. The
 * constructor stores the context and toolbar and binds the five text views from the toolbar. init
 * then whitens the title text and calls renew, which sets the back icon and hides the four action
 * views. Pages then set the title and show or attach click listeners to individual actions, each
 * call returning the manager so calls can be chained.
 */
package torsavia.project.cic_cr.fun.news_activity.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.l_register_activity.register.view.inter.NaTitleBarView;

import torsavia.project.cic_cr.R;

public class NaTitleBarManager implements NaTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;

    /**
     * Package-private so the binder can assign them; all five stay null until the constructor has
     * bound them from the toolbar.
     */
    TextView mTitleTv;
    TextView mSave;
    TextView mSubmit;
    TextView mNext;
    TextView mMyOrderListTv;


    //**********************************************************
    // NaTitleBarView Methods
    //**********************************************************
    @Override
    public NaTitleBarManager init() {
        // Meant to be called once, right after construction, since it fully resets the bar through
        // renew.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // Restores the default state: back icon showing and save, next, submit and my-order-list
        // all hidden, while the title text and any click listeners are left as they are.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showNext(false);
        showSubmit(false);
        showMyOrderList(false);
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
    public NaTitleBarManager setTitle(int strRes) {
        // Resolves the string resource and delegates, so the null check below never hides the
        // title in this path.
        return setTitle(mContext.getString(strRes));
    }

    @Override
    public NaTitleBarManager setTitle(String title) {
        // A null title hides the title view entirely; an empty string keeps it visible with no
        // text.
        if (title == null)
            mTitleTv.setVisibility(View.GONE);
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public NaTitleBarManager clickTitle(View.OnClickListener onClick) {
        mTitleTv.setOnClickListener(onClick);
        return this;
    }

    @Override
    public NaTitleBarManager showSave(boolean show) {
        mSave.setVisibility(show? View.VISIBLE: View.GONE);
        return this;
    }

    @Override
    public NaTitleBarManager clickSave(View.OnClickListener onClick) {
        mSave.setOnClickListener(onClick);
        return this;
    }

    @Override
    public NaTitleBarManager showSubmit(boolean show) {
        mSubmit.setVisibility(show? View.VISIBLE: View.GONE);
        return this;
    }

    @Override
    public NaTitleBarManager clickSubmit(View.OnClickListener onClick) {
        mSubmit.setOnClickListener(onClick);
        return this;
    }

    @Override
    public NaTitleBarManager showNext(boolean show) {
        mNext.setVisibility(show? View.VISIBLE: View.GONE);
        return this;
    }

    @Override
    public NaTitleBarManager clickNext(View.OnClickListener onClick) {
        mNext.setOnClickListener(onClick);
        return this;
    }

    @Override
    public NaTitleBarManager showMyOrderList(boolean show) {
        mMyOrderListTv.setVisibility(show? View.VISIBLE: View.GONE);
        return this;
    }

    @Override
    public NaTitleBarManager clickMyOrderList(View.OnClickListener onClick) {
        mMyOrderListTv.setOnClickListener(onClick);
        return this;
    }

    /**
     * The message-history methods here only return the manager and change nothing, since this
     * toolbar binds no such views.
     */
    @Override
    public NaTitleBarManager showMessageHistory(boolean show) {
        return this;
    }

    @Override
    public NaTitleBarManager clickMessageHistory(View.OnClickListener onClick) {
        return this;
    }

    @Override
    public NaTitleBarManager setMessageHistoryCnt(String cnt){
        return this;
    }

    @Override
    public NaTitleBarManager setMessageHistoryCntLyVisible(boolean visible){
        return this;
    }



    //**********************************************************
    // NaTitleBarManager Methods
    //**********************************************************
    public NaTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Binding happens here, so every show, click and renew call is valid only after
        // construction has finished on a toolbar that contains all five ids.
        ButterKnife.bind(this, toolbar);
    }


}
