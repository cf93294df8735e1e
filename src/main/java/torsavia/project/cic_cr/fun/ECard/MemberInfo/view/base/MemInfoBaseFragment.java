/*
 * Base class for the member-info page fragments that ties each one to its host. On attach it
 * requires the activity to implement MemInfoContainerView, registers itself as the current
 * fragment and takes the support fragment manager. On view creation it fetches the shared title
 * bar and resets it. Subclasses reach the host and toolbar through the getters and override
 * onBackPressed to consume back presses; the default of false lets the host close the page.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemInfoContainerView;
import torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter.MemInfoTitleBarView;

public abstract class MemInfoBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
{
    protected MemInfoContainerView mContainerView;
    protected MemInfoTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Fails with a RuntimeException when the host lacks the interface; the later cast also
        // needs the host to be a FragmentActivity.
        if (!(activity instanceof MemInfoContainerView))
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口");
        mContainerView = (MemInfoContainerView) activity;

        // Because registration happens on attach, the most recently attached fragment receives the
        // forwarded back presses and results.
        mContainerView.setCurrentFragment(this);
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        mToolBarManager = mContainerView.getSampleToolBarView();
        // Resets the back icon and hides save before the base setup, so each page starts from the
        // default toolbar; the null check covers a host that has no manager yet.
        if (mToolBarManager != null) mToolBarManager.renew();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    public MemInfoContainerView getContainerView()
    {
        return mContainerView;
    }

    public MemInfoTitleBarView getToolBarManager()
    {
        return mToolBarManager;
    }

    @Override
    public boolean onBackPressed()
    {
        return false;
    }

}
