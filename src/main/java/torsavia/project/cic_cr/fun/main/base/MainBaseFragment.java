/*
 * Base for fragments hosted in MainActivity. onAttach throws a RuntimeException for any other
 * host, and otherwise stores the typed activity and its support FragmentManager for subclasses.
 * onBackPressed returns false, so a subclass leaves back handling to MainActivity unless it
 * overrides this.
 */
package torsavia.project.cic_cr.fun.main.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import torsavia.project.cic_cr.pub.view.base.AppBaseViewFragment;

/**
 * MainActivity 中各页面 Fragment 的基类，所处的 activity 必须是 MainActivity
 */
public class MainBaseFragment extends AppBaseViewFragment {

    protected MainActivity mActivity;
    /**
     * The message text is in Chinese. It refers to a FragmentActivity host, but the check below
     * requires MainActivity.
     */
    public final static String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "启动该页的fragment所处的activity必须是继承fragmentActivity";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof MainActivity)) {
            throw new RuntimeException(WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
        this.mActivity = (MainActivity) activity;
        // The inherited mFragmentManager is reset on every attach, so it always belongs to the
        // current host.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    public void showUserOffLineView(String message) {
    }

    /**
     * Returning true tells MainActivity that the press was consumed.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
