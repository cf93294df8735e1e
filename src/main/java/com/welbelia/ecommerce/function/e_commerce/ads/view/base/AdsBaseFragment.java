/*
 * Base for fragments shown inside AdsActivity. On attach it keeps the host activity and its
 * support fragment manager, but only when the host is an AdsActivity. Once the view exists, it
 * renews the host's toolbar and registers itself as the current fragment, so the activity forwards
 * back presses to it first.
 */
package com.welbelia.ecommerce.function.e_commerce.ads.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

public abstract class AdsBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> {

    //Acty
    protected AdsActivity mActivity;
    protected ECommerceToolBarManager mECommerceToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof AdsActivity) {
            mActivity = (AdsActivity) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mECommerceToolBarManager = mActivity.getToolBarManager();
        // The manager is null until the host's uiAction has created it, so the renew is skipped
        // then.
        if (mECommerceToolBarManager != null) {
            mECommerceToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);
        // Registration happens after super.onViewCreated, so the most recently created fragment
        // view becomes the back-press target.
        mActivity.setCurrentFragment(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * False lets AdsActivity handle back; subclasses return true to consume it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
