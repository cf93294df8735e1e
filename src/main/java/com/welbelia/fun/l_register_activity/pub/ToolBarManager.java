/*
 * Wraps a Toolbar and the child views found inside it by id, offering setters that show, hide,
 * label or attach listeners to each one. The constructor looks up every child once. init then
 * colours the toolbar's own title white and calls renew, which restores the back arrow and hides
 * each optional control, so a screen starts from a bare toolbar and turns on only what it needs.
 * Most setters return this so calls can be chained, e.g. showClose(true).clickClose(listener). The
 * page title lives in a separate TextView, which setTitle fills or hides.
 */
package com.welbelia.fun.l_register_activity.pub;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelia.fun.l_register_activity.R;
import com.welbelia.fun.l_register_activity.register.view.inter.NaTitleBarView;

/**
 * 顶部Toolbar管理
 */
public class ToolBarManager implements NaTitleBarView<ToolBarManager> {

    /**
     * Used only to resolve string and colour resources in init, setTitle(int) and setTitleColor.
     */
    private Context mContext;
    private Toolbar mToolbar;

    private TextView mTitleTv;
    private final ImageView mIntegerRules;
    private final ImageView mDelete;
    private final TextView mSubmit;
    private final CheckBox mFavouriteCb;
    private TextView mSave;
    private TextView mMessageHistoryCntTv;
    private LinearLayout mMessageHistoryCntLy;
    private RelativeLayout mMessageHistoryRl;
    private final TextView mNext;
    private TextView mClose;

    public ToolBarManager(Context context, Toolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;

        // Every lookup searches only inside the given toolbar, so its layout has to contain these
        // ids for the show and click methods to reach a view.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.pageTitleTv_pub_title_bar);

        mIntegerRules = (ImageView) mToolbar.findViewById(R.id.integer_rule);
        mDelete = (ImageView) mToolbar.findViewById(R.id.delete_estate);
        mSubmit = (TextView) mToolbar.findViewById(R.id.submit);
        mNext = (TextView) mToolbar.findViewById(R.id.nextTv_na_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.save);
        mFavouriteCb = (CheckBox) mToolbar.findViewById(R.id.favouriteTb_pub_title_bar);
        mMessageHistoryCntTv = (TextView) mToolbar.findViewById(R.id.MessageHistory_cnt_tv_na_title_bar);
        mMessageHistoryCntLy = (LinearLayout) mToolbar.findViewById(R.id.MessageHistory_cnt_ly_na_title_bar);
        mMessageHistoryRl = (RelativeLayout) mToolbar.findViewById(R.id.MessageHistoryRl_na_title_bar);
        mClose = (TextView) mToolbar.findViewById(R.id.close);
    }

    public ToolBarManager init() {
        // Colours the Toolbar's built-in title, not mTitleTv; mTitleTv keeps its own colour until
        // setTitleColor is called.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

        renew();
        return this;
    }

    /**
     * Resets the bar to its base state and can be called again when a screen reuses the toolbar:
     * the back icon is restored and each control listed below is set to GONE, while title text and
     * listeners set earlier are left as they were.
     */
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.btn_back);

        showDeleteImg(false);
        showSubmit(false);
        showSave(false);
        showIntegerRuleImg(false);
        showFavourite(false);
        showMessageHistory(false);
        showClose(false);
        showNext(false);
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

    /**
     * Same visibility change as showToolBarView but returns this so it can begin a chain;
     * removeToolBarManager likewise matches dismissToolBarView.
     */
    public ToolBarManager show() {
        mToolbar.setVisibility(View.VISIBLE);
        return this;
    }


    public void removeToolBarManager() {
        mToolbar.setVisibility(View.GONE);
    }

    public ToolBarManager setTitle(int titleId) {
        // Resolves a string resource id and delegates, so the null check below only applies to the
        // String overload.
        return setTitle(mContext.getString(titleId));
    }

    @Override
    public ToolBarManager setTitle(String title) {
        // A null title hides the title view; an empty string still shows it with no text, which is
        // what WebViewActivity.start(context, link) produces by passing "".
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }

    /**
     * Takes a colour resource id, not a packed colour value; WebViewActivity passes
     * R.color.color_green_50e3c2 and this resolves it through the context.
     */
    public ToolBarManager setTitleColor(int colorRid) {
        mTitleTv.setTextColor(mContext.getResources().getColor(colorRid));
        return this;
    }

    public ToolBarManager clickTitle(View.OnClickListener listener) {
        mTitleTv.setOnClickListener(listener);
        return this;
    }


    public ToolBarManager showIntegerRuleImg(boolean isShow) {
        mIntegerRules.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolBarManager clickIntegerRuleImg(View.OnClickListener listener) {
        mIntegerRules.setOnClickListener(listener);
        return this;
    }

    public ToolBarManager showDeleteImg(boolean isShow) {
        mDelete.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolBarManager clickDeleteImg(View.OnClickListener listener) {
        mDelete.setOnClickListener(listener);
        return this;
    }

    @Override
    public ToolBarManager showSubmit(boolean isShow) {
        mSubmit.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ToolBarManager clickSubmit(View.OnClickListener listener) {
        mSubmit.setOnClickListener(listener);
        return this;
    }

    @Override
    public ToolBarManager clickMyOrderList(View.OnClickListener listener) {
        return this;
    }

    @Override
    public ToolBarManager showMyOrderList(boolean isShow) {
        return this;
    }

    @Override
    public ToolBarManager showNext(boolean isShow) {
        mNext.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public ToolBarManager clickNext(View.OnClickListener listener) {
        mNext.setOnClickListener(listener);
        return this;
    }

    public ToolBarManager showSave(boolean isShow) {
        mSave.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolBarManager clickSave(View.OnClickListener listener) {
        mSave.setOnClickListener(listener);
        return this;
    }

    public ToolBarManager showFavourite(boolean isShow) {
        mFavouriteCb.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Once a listener is attached, setFavouriteChecked fires it whenever the checked state
     * actually changes, so set the initial state before calling this if that first change should
     * not reach the listener.
     */
    public ToolBarManager toggleFavourite(CompoundButton.OnCheckedChangeListener listener) {
        mFavouriteCb.setOnCheckedChangeListener(listener);
        return this;
    }

    public ToolBarManager setFavouriteChecked(boolean checked) {
        mFavouriteCb.setChecked(checked);
        return this;
    }

    /**
     * Toggles the whole message-history container; the count badge inside it has its own
     * visibility through setMessageHistoryCntLyVisible.
     */
    public ToolBarManager showMessageHistory(boolean isShow) {
        mMessageHistoryRl.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolBarManager clickMessageHistory(View.OnClickListener listener) {
        mMessageHistoryRl.setOnClickListener(listener);
        return this;
    }

    /**
     * Only replaces the badge text and leaves visibility as it is, so a count of "0" is still
     * shown unless the badge is hidden separately.
     */
    public ToolBarManager setMessageHistoryCnt(String cnt) {
        mMessageHistoryCntTv.setText(cnt);
        return this;
    }

    public ToolBarManager setMessageHistoryCntLyVisible(boolean isShow) {
        mMessageHistoryCntLy.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolBarManager showClose(boolean isShow) {
        mClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public ToolBarManager clickClose(View.OnClickListener listener) {
        mClose.setOnClickListener(listener);
        return this;
    }
}
