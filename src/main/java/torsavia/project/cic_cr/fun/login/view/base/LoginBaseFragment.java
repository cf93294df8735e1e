/*
 * Base for the MVP fragments shown inside LoginActivity. On attach it registers itself as the
 * activity's current fragment and keeps the activity's support fragment manager. It reads the
 * activity's ToolBarManager while creating its view and renews that manager when the view is
 * destroyed.
 */
package torsavia.project.cic_cr.fun.login.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.pub.view.base.ToolBarManager;

public abstract class LoginBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P>
{
    protected LoginActivity mActivity;
    protected ToolBarManager mToolBarManager;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // mActivity is set only for a LoginActivity. When attached elsewhere it stays null, and
        // the view callbacks below dereference it.
        if (activity instanceof LoginActivity)
        {
            mActivity = (LoginActivity) activity;
            mActivity.setCurrentFragment(this);
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The manager is read again here as well as in onCreateView, so the field holds it before
        // the superclass view setup runs.
        mToolBarManager = mActivity.getToolBarManager();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mToolBarManager = mActivity.getToolBarManager();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        // Renews the shared toolbar after this fragment's view is gone, so the next fragment
        // starts from a renewed manager.
        super.onDestroyView();
        mToolBarManager.renew();
    }
}
