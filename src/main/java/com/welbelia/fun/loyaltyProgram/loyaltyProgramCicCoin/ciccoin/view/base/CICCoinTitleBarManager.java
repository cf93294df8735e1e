/*
 * Wraps the coin screens' toolbar, holding its title and five optional text items and switching
 * their visibility and click listeners. The constructor looks each view up by id inside the
 * toolbar, so the toolbar layout must contain all six ids. init sets the title colour and calls
 * renew. renew restores the back icon and hides every optional item. The base fragments call renew
 * each time their view is created, so state left by another screen is cleared. The setters and
 * click methods return this for chaining.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter.CICCoinTitleBarView;

public class CICCoinTitleBarManager implements CICCoinTitleBarView {
    /**
     * Used for resources: the title colour in init and the string lookup in setTitle(int).
     */
    private Context mContext;
    private Toolbar mToolbar;

    TextView mTitleTv;
    TextView mSave;
    TextView mCicCoinRecord;
    TextView mGiftsRecord;
    TextView mRules_and_Regulations;
    private TextView mNewArrivalTv;
    public CICCoinTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        ButterKnife.bind(this, mToolbar);
        // Lookups are scoped to the toolbar; a missing id yields null, and the matching show or
        // click method would then throw NullPointerException.
        mTitleTv = (TextView)toolbar.findViewById(R.id.titleTv_ciccoin_title_bar);
        mSave = (TextView)toolbar.findViewById(R.id.saveTv_ciccoin_title_bar);
        mCicCoinRecord = (TextView)toolbar.findViewById(R.id.CicCoinRecord_ciccoin_title_bar);
        mGiftsRecord = (TextView)toolbar.findViewById(R.id.GiftsRecord_ciccoin_title_bar);
        mRules_and_Regulations = (TextView)toolbar.findViewById(R.id.Rules_and_Regulations_ciccoin_title_bar);
        mNewArrivalTv = (TextView) mToolbar.findViewById(R.id.new_arrival_sample_title_bar);
    }

    /**
     * 初始化，官方页面样式
     */
    @Override
    public CICCoinTitleBarManager init() {
    	// Only the Toolbar's built-in title text takes this colour; mTitleTv is a separate view
    	// and is not recoloured.
    	mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
    	// The back icon is restored here because another screen sharing this toolbar may have
    	// replaced it.
    	mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        // renew leaves the title text, its visibility and all click listeners as they are; only
        // the five optional items are hidden.
        showSave(false);
        showRulesRegulations(false);
        showCicCoinRecord(false);
        showGiftsRecord(false);
        showNewArrival(false);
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
        // GONE rather than INVISIBLE, so the toolbar also gives up its layout space.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public CICCoinTitleBarManager setTitle(int titleId) {
        // Resolves the resource to a string and reuses the String overload, including its null
        // handling.
        return setTitle(mContext.getString(titleId));
    }

    @Override
    public CICCoinTitleBarManager setTitle(String title) {
        // A null title hides the view instead of showing empty text; setTitle("Coins") makes it
        // visible with that text.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public CICCoinTitleBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }

    @Override
    public CICCoinTitleBarManager showSave(boolean visible) {
        // true maps to VISIBLE and false to GONE; the other show methods below use the same
        // mapping.
        mSave.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CICCoinTitleBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    /**
     * From here the return type narrows to CICCoinTitleBarView, so a chain that continues after
     * these calls sees only interface methods.
     */
    @Override
    public CICCoinTitleBarView showRulesRegulations(boolean visible) {
        mRules_and_Regulations.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CICCoinTitleBarView clickRulesRegulations(View.OnClickListener listener) {
        mRules_and_Regulations.setOnClickListener(listener);
        return this;
    }

    @Override
    public CICCoinTitleBarView showGiftsRecord(boolean visible) {
        mGiftsRecord.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CICCoinTitleBarView clickGiftsRecord(View.OnClickListener listener) {
        mGiftsRecord.setOnClickListener(listener);
        return this;
    }

    @Override
    public CICCoinTitleBarView showCicCoinRecord(boolean visible) {
        mCicCoinRecord.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CICCoinTitleBarView clickCicCoinRecord(View.OnClickListener listener) {
        mCicCoinRecord.setOnClickListener(listener);
        return this;
    }

    @Override
    public CICCoinTitleBarView  showNewArrival(boolean visible) {
        mNewArrivalTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public CICCoinTitleBarView clickNewArrival(View.OnClickListener listener) {
        mNewArrivalTv.setOnClickListener(listener);
        return this;
    }

}
