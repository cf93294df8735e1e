/*
 * Wraps the toolbar of EcIntegralActivity. The constructor finds the title and conversion-record
 * TextViews inside it once, and chainable methods set their text, visibility and click listeners.
 * The activity calls init once, and each EcIntegralBaseFragment calls renew as its view is
 * created, so every page gets the back icon again and starts with the record button hidden.
 */
package torsavia.project.cic_cr.fun.ecPersonalCenter.myIntegral.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import torsavia.project.cic_cr.R;

public class EcIntegralTitleBarManager  {

    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private TextView mSave;
    private final TextView mRecordOfConversion;

    public EcIntegralTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Both lookups search only the given toolbar, so its layout must contain these two ids.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_ec_integral_title_bar);
        mRecordOfConversion = (TextView) mToolbar.findViewById(R.id.RecordOfConversionTv_sample_title_bar);
    }

    public EcIntegralTitleBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        // init ends with renew, so the first page starts in the same toolbar state as later pages.
        renew();
        return this;
    }

    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showRecordOfConversion(false);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public TextView getTitleView() {
        return mTitleTv;
    }

    public void setToolBarManager() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    public void removeToolBarManager() {
        // GONE rather than INVISIBLE, so the toolbar also gives up its layout space.
        mToolbar.setVisibility(View.GONE);
    }

    public EcIntegralTitleBarManager setTitle(int idRh) {
        // Resolves the string resource through the stored context, then takes the String overload.
        return setTitle(mContext.getString(idRh));
    }

    public EcIntegralTitleBarManager setTitle(String title) {
        // A null title hides the TextView instead of showing empty text; any non-null string, even
        // an empty one, makes it visible again.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
            return this;
        }
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(title);
        return this;
    }

    public EcIntegralTitleBarManager clickTitleTx(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);

        return this;
    }

    /**
     * 显示或隐藏ToolBar标题栏右侧的兑换记录按钮
     */
    public EcIntegralTitleBarManager showRecordOfConversion(boolean isOpenOrDisable) {

        mRecordOfConversion.setVisibility(isOpenOrDisable ? View.VISIBLE : View.GONE);

        return this;
    }

    /**
     * 设置ToolBar标题栏右侧兑换记录按钮的点击事件
     */
    public EcIntegralTitleBarManager clickRecordOfConversion(View.OnClickListener listener) {

        mRecordOfConversion.setOnClickListener(listener);

        return this;
    }
}
