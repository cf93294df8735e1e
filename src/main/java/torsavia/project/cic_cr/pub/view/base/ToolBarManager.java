/*
 * Wraps a Toolbar so pages can show, hide and wire up its title text and its fixed action views
 * through chained calls that return the manager itself. The constructor looks up all six child
 * views once by id, so the toolbar layout must contain each of those ids before a manager is
 * built. Callers run init() once; it sets the title colour and calls renew(), which restores the
 * back icon and hides every optional action. After that, a page turns on only the actions it needs
 * with the matching show and click methods.
 */
package torsavia.project.cic_cr.pub.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.clubhousebookingmodule.clubhousebooking.view.base.ChbTitleBarView;

import torsavia.project.cic_cr.R;

/**
 * 管理 Toolbar 的显示
 * <p/>
 */
public class ToolBarManager implements ChbTitleBarView {

    /**
     * Used only to resolve resources: the white title colour in init() and string ids in
     * setTitle(int).
     */
    private Context mContext;

    private Toolbar mToolbar;
    /**
     * Action views are resolved once and kept, so later calls never search the toolbar again.
     */
    private final ImageView mBookingRules;
    private final ImageView mDelete;
    private TextView mTitleTv;
    private final TextView mSubmit;
    private TextView mSave;
    private final CheckBox mFavouriteCb;

    public ToolBarManager(Context context, Toolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;
        this.mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitleTv_pub_title_bar);
        this.mBookingRules = (ImageView) mToolbar.findViewById(R.id.integer_rule);
        this.mDelete = (ImageView) mToolbar.findViewById(R.id.delete_estate);
        this.mSubmit = (TextView) mToolbar.findViewById(R.id.submit);
        this.mSave = (TextView) mToolbar.findViewById(R.id.saveTv_pub_title_bar);
        this.mFavouriteCb = (CheckBox) mToolbar.findViewById(R.id.favouriteTb_pub_title_bar);
    }

    /**
     * Returns this so construction and setup chain in one expression, as in new
     * ToolBarManager(ctx, toolbar).init().
     */
    @Override
    public ToolBarManager init() {
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    /**
     * Resets to the default look: back icon shown and the delete, submit, save, booking-rule and
     * favourite actions set to GONE. The title text and all listeners are left as they were.
     */
    @Override
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showDeleteImg(false);
        showSubmitTv(false);
        showSave(false);
        showBookingRuleImg(false);
        showFavourite(false);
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

    /**
     * Same effect as showToolBarView(), kept as a separate entry point.
     */
    public void setToolBarManager() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Chainable form of showToolBarView().
     */
    public ToolBarManager show() {
        mToolbar.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * GONE rather than INVISIBLE, so the toolbar gives up its layout space.
     */
    public void removeToolBarManager() {
        mToolbar.setVisibility(View.GONE);
    }

    /**
     * Resolves the string through the context and delegates, so both overloads share the same
     * visibility rule.
     */
    @Override
    public ToolBarManager setTitle(int resId) {
        return setTitle(mContext.getString(resId));
    }

    /**
     * A null title hides the title view entirely, while any non-null string, even an empty one,
     * makes it visible. For example, "" leaves a visible but blank title.
     */
    @Override
    public ToolBarManager setTitle(String title) {
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    @Override
    public ChbTitleBarView clickTitle(View.OnClickListener onTitleClickListener) {
        mTitleTv.setOnClickListener(onTitleClickListener);
        return this;
    }

    @Override
    public ChbTitleBarView showInfo(boolean visible) {
        return null;
    }

    @Override
    public ChbTitleBarView clickInfo(View.OnClickListener onInfoClickListener) {
        return null;
    }

    /**
     * GONE lets the remaining actions close up into the space this icon would take.
     */
    @Override
    public ToolBarManager showBookingRuleImg(boolean visible) {
        mBookingRules.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ToolBarManager clickBookingRuleImg(View.OnClickListener onClickListener) {
        mBookingRules.setOnClickListener(onClickListener);
        return this;
    }


    public ToolBarManager showDeleteImg(boolean visible) {
        mDelete.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolBarManager clickDeleteImg(View.OnClickListener onClickListener) {
        mDelete.setOnClickListener(onClickListener);
        return this;
    }

    public ToolBarManager showSubmitTv(boolean visible) {
        mSubmit.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolBarManager clickSubmitTv(View.OnClickListener onClickListener) {
        mSubmit.setOnClickListener(onClickListener);
        return this;
    }

    @Override
    public ToolBarManager showSave(boolean visible) {
        mSave.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ToolBarManager clickSave(View.OnClickListener onClickListener) {
        mSave.setOnClickListener(onClickListener);
        return this;
    }

    public ToolBarManager showFavourite(boolean visible) {
        mFavouriteCb.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A CheckBox also notifies its listener when its state is changed in code, so calling
     * setFavouriteChecked after this with a different value fires the listener. Set the initial
     * state first if that is unwanted.
     */
    public ToolBarManager toggleFavourite(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mFavouriteCb.setOnCheckedChangeListener(onCheckedChangeListener);
        return this;
    }

    public ToolBarManager setFavouriteChecked(boolean checked) {
        mFavouriteCb.setChecked(checked);
        return this;
    }
}
