/*
 * Wraps the activity toolbar and its two bound TextViews, title and save, behind
 * SampleFwTitleBarView. The constructor binds the views from the toolbar. init sets the title
 * colour once and then calls renew. renew restores the defaults each page starts with: back icon
 * shown and save hidden. Setters return this so fragments can chain calls.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.sample_model_framework.view.inter.SampleFwTitleBarView;

/**
 * ToolBar封装实现接口
 *
 */
public class SampleFwTitleBarManager implements SampleFwTitleBarView {
    private Context mContext;
    private Toolbar mToolbar;

    /**
     * Package-private, not private, so the generated binder in this package can assign these
     * fields.
     */
    @Bind(R.id.titleTv_sample_fw_title_bar)
    TextView mTitleTv;
    @Bind(R.id.saveTv_sample_fw_title_bar)
    TextView mSave;

    public SampleFwTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Binding against the toolbar means both TextViews must be found inside the toolbar's view
        // tree.
        ButterKnife.bind(this, toolbar);
    }

    @Override
    public SampleFwTitleBarManager init(){

        //init attr
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // Calling renew here gives the first page the same defaults that later pages get through
        // onViewCreated.
        renew();


        return this;
    }
    @Override
    public void renew(){
        //view params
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
        // GONE removes the toolbar from layout, so the content below takes its space.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public SampleFwTitleBarManager setTitle(int resID) {
       // Resolves the string resource and uses the String overload, so the same visibility rule
       // applies.
       return setTitle(mContext.getString(resID));
    }

    @Override
    public SampleFwTitleBarManager setTitle(String title) {
        // A null title hides the title view; an empty string keeps it visible with no text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        }  else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public SampleFwTitleBarManager clickTitle(android.view.View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public SampleFwTitleBarManager showSave(boolean show) {
        // GONE, not INVISIBLE, so a hidden save button takes no space in the toolbar.
        mSave.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public SampleFwTitleBarManager clickSave(android.view.View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

}
