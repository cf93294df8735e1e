/*
 * Base class for module pages that ties each fragment to its host container. On attach it checks
 * that the activity implements SampleFwContainerView, registers itself as the current fragment,
 * and stores the support fragment manager. On each view creation it fetches the shared title bar
 * and resets it before subclass setup runs. Its onBackPressed returns false by default, so the
 * activity handles the back press.
 */
package com.welbelia.fun.l_register_activity.sample_model_framework.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.fun.l_register_activity.sample_model_framework.view.inter.SampleFwContainerView;
import com.welbelia.fun.l_register_activity.sample_model_framework.view.inter.SampleFwTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

/**
 * <p/>
 *
 * 加入toolbar {@link #mToolBarManager} 管理操作
 */
public abstract class SampleFwBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V,P>
{
    protected SampleFwContainerView mContainerView;
    protected SampleFwTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must also be a FragmentActivity, because the cast below assumes it even though
        // only the interface is checked here.
        if (!(activity instanceof SampleFwContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口");
        }
        mContainerView = (SampleFwContainerView) activity;
        // Registering on every attach keeps the activity's back-press and result dispatch pointed
        // at the most recently attached page.
        mContainerView.setCurrentFragment(this);
        // Fills the fragment manager field inherited from CaBaseMvpFragment.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

    }

    /** ---------- 获取 titlebarView 并刷新 ----------- */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is shared by all pages, so renew restores the back icon and hides Save
        // before this page customises it; it is null when the container has not built it yet.
        mToolBarManager=mContainerView.getSampleToolBarView();//使用toolbar
        if(mToolBarManager!=null) {
            mToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    //////////////////////////// Getter Setter //////////////////////////////////////////

    public SampleFwContainerView getContainerView() {
        return mContainerView;
    }

    public SampleFwTitleBarView getToolBarManager(){
        return mToolBarManager;
    }

    /**
     * 返回{@code true} 表示 Fragment 要处理这次返回事件 <br>
     * 否则返回 {@code false} 让 Activity 处理
     *
     * @return
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
