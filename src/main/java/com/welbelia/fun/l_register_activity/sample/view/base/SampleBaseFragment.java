/*
 * Base for fragments hosted by a sample container. On attach it requires the activity to implement
 * the container interface and keeps both the container and its support fragment manager. When its
 * view is created, it registers itself as the container's current fragment and resets the shared
 * title bar. Back presses forwarded by the container are not consumed unless a subclass overrides
 * onBackPressed.
 */
package com.welbelia.fun.l_register_activity.sample.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleContainerView;
import com.welbelia.fun.l_register_activity.sample.view.inter.SampleTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

public abstract class SampleBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {
    protected SampleContainerView mContainerView;
    protected SampleTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity without the interface fails here at once. One that has the interface but is
        // not a FragmentActivity fails on the cast.
        if (activity instanceof SampleContainerView) {
            mContainerView = (SampleContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before the base class's view setup. This points the container's back and result
        // forwarding at this fragment, and renew restores the default back icon and hides save
        // before the page changes them.
        mContainerView.setCurrentFragment(this);
        mToolBarManager = mContainerView.getSampleToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //============================GRAND GETTER================================

    public SampleContainerView getContainerView() {
        return mContainerView;
    }

    public SampleTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

   //===OTHER FUNS====
    /**
     * 针对fragment处理系统按钮事件.<br>
     *
     * @return 返回true代表拦截，不再传递,返回false则会继续传递.<br>
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

}
