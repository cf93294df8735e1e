/*
 * Wraps a support Toolbar whose layout holds a TextView with id app_title, and styles it with a
 * white title colour, a back icon and that custom title view. init is called after construction,
 * and the setters return this so calls can be chained.
 */
package com.welbelia.utils.pdfViewer;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.utils.pdf.R;

public class ToolBarManager {

    private Context mContext;
    private Toolbar mToolbar;
    private TextView mTitleTv;

    public ToolBarManager(Context context, Toolbar up_toolbar) {
        this.mContext = context;
        this.mToolbar = up_toolbar;
        // The toolbar must contain R.id.app_title, or mTitleTv is null and setTitle throws.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.app_title);
    }

    public ToolBarManager init() {
        mToolbar.setTitleTextColor(
                mContext.getResources().getColor(android.R.color.white)
        );
        renew();
        return this;
    }
    /**
     * Sets the back navigation icon, and can be called on its own to set it again.
     */
    public void renew() {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public ToolBarManager setTitle(int stringId) {
        return setTitle(mContext.getString(stringId));
    }

    public ToolBarManager setTitle(String title) {
        // Null hides the title view entirely, while an empty string keeps it visible but blank.
        if (title == null) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }
        return this;
    }
}
