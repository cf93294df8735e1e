package com.prisalia.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 页面Fragment: a page hosted by a DoActivity, shown below its DoActionBar. Subclasses build
 * rootView in init; the back button and the back key call back().
 */
public abstract class DoFragment extends Fragment {

    protected DoActivity mActivity;
    protected DoActionBar mActionBar;
    protected View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DoActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionBar = new DoActionBar(mActivity);
        mActionBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(inflater, container, savedInstanceState);
        LinearLayout page = new LinearLayout(mActivity);
        page.setOrientation(LinearLayout.VERTICAL);
        if (mActionBar.getParent() != null) {
            ((ViewGroup) mActionBar.getParent()).removeView(mActionBar);
        }
        page.addView(mActionBar);
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            page.addView(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return page;
    }

    /**
     * Builds the page content into rootView.
     */
    public abstract void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public DoActionBar getActionBar() {
        return mActionBar;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * Leaves the page; subclasses turn it into a result or a confirmation.
     */
    protected void back() {
        mActivity.finish();
    }

    /**
     * The back key goes to back(); other keys are left to the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
