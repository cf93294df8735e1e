/*
 * Base for fragments shown inside ECHomeActivity. On attach it records the host, registers itself
 * as the host's current fragment for back handling, and creates a GoShopGAPresenter for the
 * configured estate, which it detaches again on detach. When its view is created it asks the
 * host's toolbar manager to renew, and it forwards tracking events to the host.
 */
package com.welbelia.ecommerce.function.e_commerce.home.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.userDataTracker.presenter.GoShopGAPresenter;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

@SuppressWarnings("unused")
public abstract class ECHomeBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends CaBaseMvpFragment<V, P> implements GoogleAnalyticsView {

    protected ECHomeActivity mActivity;

    protected ECHomeToolBarManager mECHomeToolBarManager;

    public static final String ARG_ActionSource = "ARG_ActionSource";


    private GoShopGAPresenter mGoShopGAPresenter;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // onViewCreated and sendTracker both use mActivity, so this fragment needs an
        // ECHomeActivity host.
        if (activity instanceof ECHomeActivity) {
            mActivity = (ECHomeActivity) activity;
            mActivity.setCurrentFragment(this);

            // mFragmentManager is inherited and is set only for ECHomeActivity hosts.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }

        registerGoShopGAPresenter();
    }

    @Override
    public void onDetach() {

        super.onDetach();

        unRegisterGoShopGAPresenter();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mECHomeToolBarManager = mActivity.getToolBarManager();
        // The manager stays null until the activity's AfterViews has run, and renew is skipped in
        // that case.
        if (mECHomeToolBarManager != null) {
            mECHomeToolBarManager.renew();
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void registerGoShopGAPresenter() {
        String estateCode = ECommerce.getConfiguration().getEstate().getEstateCode();

        // A new presenter is made on every attach and detached in onDetach, so each attach/detach
        // pair uses its own instance.
        mGoShopGAPresenter = new GoShopGAPresenter(estateCode);
        mGoShopGAPresenter.attachView(this);

    }

    private void unRegisterGoShopGAPresenter() {
        mGoShopGAPresenter.detachView(false);
    }


    public GoShopGAPresenter getGoShopGAPresenter() {
        return mGoShopGAPresenter;
    }


    @Override
    public void sendTracker(String category, String action, String label, int value) {
        mActivity.sendTracker(category, action, label, value);
    }


    public void showUserOffLineView(String txt) {

    }

    /**
     * Returning false lets ECHomeActivity go on to its back-stack handling; a subclass returns
     * true to consume the press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

}
