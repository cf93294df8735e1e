/*
 * Base for fragments shown in SampleFwActivity. On attach it requires the host to implement
 * SampleFwContainerView, registers itself as the host's current fragment and keeps the host's
 * support fragment manager. When its view is created it gets the host's title bar and resets it
 * before calling the superclass. onBackPressed returns false by default, so the host closes the
 * page.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.sample_model_framework.view.inter.SampleFwContainerView;
import torsavia.project.cic_cr.fun.sample_model_framework.view.inter.SampleFwTitleBarView;

/**
 * Fragments
 * - 获取Container公共接口，统一处理Container设置，切换，TitleBar实现
 *
 * CaBaseMvpFragment 基类
 */
public abstract class SampleFwBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {

    protected SampleFwContainerView mContainerView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof SampleFwContainerView )){
            // The later cast to FragmentActivity throws ClassCastException if the host implements
            // the interface but is not a FragmentActivity.
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口");
        }
        //手动设置当前Fragment
        mContainerView = (SampleFwContainerView) activity;
        mContainerView.setCurrentFragment(this);
        mFragmentManager = ((FragmentActivity )activity).getSupportFragmentManager();
    }

    protected SampleFwTitleBarView mToolBarManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        //renew ToolBar
        mToolBarManager = mContainerView.getSampleToolBarView();
        if (mToolBarManager != null) {
            // Reset shows the back icon and hides save, so each new fragment starts from the
            // default toolbar before setting its own.
            mToolBarManager.renew();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }




    public SampleFwContainerView getContainerView() {
        return mContainerView;
    }

    public SampleFwTitleBarView getToolBarManager() {
        return mToolBarManager;
    }


    /**
     * Override to return true when back is handled here; the host then leaves the page open.
     */
    @Override
    public boolean onBackPressed() {
        //默认不需要交给 SampleContainerActivity处理
        return false;
    }
}
