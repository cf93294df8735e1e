/*
 * Wraps the Sample toolbar. The constructor binds the title and save views from the toolbar, init
 * sets the title colour and resets state, and the chaining setters then change the title text and
 * the save button. Sample fragments call renew when their view is created, which returns the bar
 * to a back icon with save hidden.
 */
package torsavia.project.cic_cr.fun.sample.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.sample.view.inter.SampleTitleBarView;

// Sample 页面标题栏管理
public class SampleTitleBarManager implements SampleTitleBarView {

    // 由 SampleTitleBarManager$$ViewBinder 绑定
    TextView mTitleTv;

    TextView mSave;


    private Context mContext;
    private Toolbar mToolbar;

    public SampleTitleBarManager(Context context, Toolbar Toolbar) {
        this.mContext = context;
        this.mToolbar = Toolbar;

        // Binds from the toolbar view, so the title and save ids must both be inside it before any
        // setter is used.
        ButterKnife.bind(this, Toolbar);
    }


    @Override
    public SampleTitleBarManager init() {
        //设置标题颜色
        this.mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        this.renew();
        return this;
    }

    @Override
    public void renew() {
        this.mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        this.showSave(false);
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
        this.mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissToolBarView() {
        this.mToolbar.setVisibility(View.GONE);
    }

    @Override
    public SampleTitleBarManager setTitle(int resId) {
        // Resolves the resource to a string and takes the same path as setTitle(String).
        return this.setTitle(mContext.getString(resId));
    }

    @Override
    public SampleTitleBarManager setTitle(String title) {
        // A null title hides the view instead of clearing it; any other string, even an empty one,
        // makes it visible again.
        if (title == null) {
            this.mTitleTv.setVisibility(View.GONE);
            return this;
        }

        this.mTitleTv.setVisibility(View.VISIBLE);
        this.mTitleTv.setText(title);
        return this;
    }

    @Override
    public SampleTitleBarManager clickTitle(View.OnClickListener onClickListener) {
        this.mTitleTv.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public SampleTitleBarManager showSave(boolean visible) {
        this.mSave.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public SampleTitleBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }
}
