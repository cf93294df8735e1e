/*
 * Base for pages hosted by PersonalCenterActivity. On attach it records itself as the activity's
 * current fragment and takes the activity's fragment manager. It shares the activity's toolbar
 * manager and renews it when its view is destroyed.
 */
package com.welbelia.hongkong.cic_crp.fun.personalCenter.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.pub.view.base.AppBaseMvpFragment;

public abstract class PersonalCenterBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends AppBaseMvpFragment<V, P> {

    protected PersonalCenterActivity mActivity;
    protected PubToolBarManager mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The registration steps run only under PersonalCenterActivity, and mFragmentManager is a
        // field inherited from the base fragment class.
        if (activity instanceof PersonalCenterActivity) {
            mActivity = ((PersonalCenterActivity) activity);
            mActivity.setCurrentFragment(this);
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The manager is fetched before super in both view callbacks, so subclass code reached
        // through super already sees it set.
        mToolBarManager = mActivity.getToolBarManager();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mToolBarManager = mActivity.getToolBarManager();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the shared toolbar manager renew itself once this page's view is gone.
        mToolBarManager.renew();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public PubToolBarManager getToolBarManager() {
        return mToolBarManager;
    }
}
