/*
 * Base for the Sample page fragments. On attach it takes the host as SampleContainerView, and when
 * its view is created it resets the shared title bar and registers itself as the host's current
 * fragment. That registration is how the host knows where to send back presses and activity
 * results.
 */
package torsavia.project.cic_cr.fun.sample.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.sample.view.inter.SampleContainerView;
import torsavia.project.cic_cr.fun.sample.view.inter.SampleTitleBarView;

public abstract class SampleBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // onViewCreated uses mContainerView, so the host must implement SampleContainerView, as
        // SampleActivity does.
        if (activity instanceof SampleContainerView) {
            this.mContainerView = (SampleContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity ).getSupportFragmentManager();
        }
    }


    protected SampleContainerView mContainerView;
    protected SampleTitleBarView mToolBarManager;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mToolBarManager = this.mContainerView.getSampleToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }
        this.mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public SampleContainerView getContainerView() {
        return mContainerView;
    }

    public SampleTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    //重写 返回键适配
    @Override
    public boolean onBackPressed() {
        // Returning false lets SampleActivity close the page or pop the back stack; subclasses
        // return true to consume the key.
        return false;
    }

}
