/*
 * Base class for fragments shown in EcFavoriteActivity. On attach it records the host, registers
 * itself as the host's current fragment and takes the support fragment manager. When its view is
 * created it refreshes the host's toolbar. By default it does not consume back presses.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

public abstract class EcFavoriteBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {
    protected EcFavoriteActivity mActivity;
    protected ECommerceToolBarManager mECommerceToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fields are set only for an EcFavoriteActivity host, and onCreateView dereferences
        // mActivity, so subclasses rely on that host.
        if (activity instanceof EcFavoriteActivity) {
            mActivity = (EcFavoriteActivity)activity;
            mActivity.setCurrentFragment(this);
            mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mECommerceToolBarManager = mActivity.getToolBarManager();
        if (mECommerceToolBarManager != null){
            mECommerceToolBarManager.renew();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returning false lets EcFavoriteActivity continue with its back-stack check.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void showUserOffLineView(String message){

    }
}
