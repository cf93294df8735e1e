/*
 * Controls the malfunction screens' toolbar by looking up its title, save, clear and menu child
 * views once and exposing chainable visibility, text and click setters for them. init applies a
 * white title colour and then calls renew, which sets the back navigation icon and hides save,
 * menu and clear; fragments call renew when their view is created to clear the previous screen's
 * buttons. A single QueryTypePopupWindow created with the manager is reused as the drop-down under
 * the menu icon.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.MalfunctionTitleBarView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.widget.QueryTypePopupWindow;
import com.welbelia.utils.view.OnDebouncedClickListener;

public class MalfunctionTitleBarManager implements MalfunctionTitleBarView {

    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;
    private TextView mSave;
    private TextView mClear;
    private ImageView mMenuIv;
    private QueryTypePopupWindow mQueryTypePopupWindow;

    public MalfunctionTitleBarManager(Context context, Toolbar toolbar) {
        mContext = context;
        mToolbar = toolbar;
        // Child views are found by ID inside the toolbar; if its layout lacks one, findViewById
        // returns null and the matching setter later throws.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_malfunction_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_malfunction_title_bar);

        mMenuIv = (ImageView) mToolbar.findViewById(R.id.MenuTv_malfunction_title_bar);
        // Created once here and shared by every showQueryTypePopupWindow call.
        mQueryTypePopupWindow = new QueryTypePopupWindow(mContext);

        mClear = (TextView) mToolbar.findViewById(R.id.clearTv_malfunction_title_bar);
    }

    @Override
    public MalfunctionTitleBarManager init() {
        // Only init sets the title colour; renew never touches it.
        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));
        renew();
        return this;
    }

    @Override
    public void renew() {
        // renew leaves the title text and any attached click listeners in place, so they persist
        // until they are replaced.
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
        showSave(false);
        showMenu(false);
        showClear(false);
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
    public MalfunctionTitleBarManager setTitle(int titleResID) {
        return setTitle(mContext.getString(titleResID));
    }

    @Override
    public MalfunctionTitleBarManager setTitle(String s) {
        // A null title hides the text view; any non-null string makes it visible and sets its
        // text.
        if (s == null)
            mTitleTv.setVisibility(View.GONE);
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(s);
        }
        return this;
    }

    @Override
    public MalfunctionTitleBarManager clickTitle(final View.OnClickListener clickListener) {
        // The caller's listener is reached through onDebouncedClick, and each call replaces the
        // view's previous listener; a null argument fails only when the view is clicked.
        mTitleTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                clickListener.onClick(v);
            }
        });
        return this;
    }

    @Override
    public MalfunctionTitleBarManager showSave(boolean showIt) {
        mSave.setVisibility(showIt ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public MalfunctionTitleBarManager clickSave(final View.OnClickListener clickListener) {
        mSave.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                clickListener.onClick(v);
            }
        });
        return this;
    }

    public MalfunctionTitleBarManager showMenu(boolean showIt) {
        mMenuIv.setVisibility(showIt ? View.VISIBLE : View.GONE);
        return this;
    }

    public MalfunctionTitleBarManager clickMenu(final View.OnClickListener onClickListener) {
        mMenuIv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onClickListener.onClick(v);
            }
        });
        return this;
    }

    public void showQueryTypePopupWindow(QueryTypePopupWindow.Listener listener, PopupWindow.OnDismissListener onDismissListener) {
        // The popup is shown first and its listeners are set afterwards, and because the same
        // instance is reused, each call replaces the listener and dismiss listener from the
        // previous call.
        mQueryTypePopupWindow.showAsDropDown(mMenuIv);
        mQueryTypePopupWindow.setListener(listener);
        mQueryTypePopupWindow.setOnDismissListener(onDismissListener);
    }

    public MalfunctionTitleBarManager showClear(boolean showIt) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the toolbar layout.
        mClear.setVisibility(showIt ? View.VISIBLE : View.GONE);
        return this;
    }

    public MalfunctionTitleBarManager clickClear(final View.OnClickListener clickListener) {
        mClear.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                clickListener.onClick(v);
            }
        });
        return this;
    }
}
