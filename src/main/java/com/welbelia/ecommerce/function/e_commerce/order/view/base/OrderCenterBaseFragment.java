/*
 * Base for order center fragments. On attach it captures the host OrderCenterActivity and its
 * support FragmentManager, and it creates a GoShopGAPresenter bound to this fragment, which is
 * detached again in onDetach. After the view is created, it renews the activity's toolbar and
 * registers itself as the current fragment, so the activity's back handling reaches onBackPressed.
 * Tracking calls are forwarded to the host activity.
 */
package com.welbelia.ecommerce.function.e_commerce.order.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.userDataTracker.presenter.GoShopGAPresenter;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

public abstract class OrderCenterBaseFragment<V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P> implements GoogleAnalyticsView {

    public static final String ARG_ActionSource = "ARG_ActionSource";
    protected ECommerceToolBarManager mECommerceToolBarManager;
    /**
     * Stays null under any other host type. onViewCreated and sendTracker dereference it, so these
     * fragments need an OrderCenterActivity host.
     */
    protected OrderCenterActivity mActivity;
    private GoShopGAPresenter mGoShopGAPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OrderCenterActivity) {
            mActivity = (OrderCenterActivity) activity;
            // Sets the inherited fragment manager so that subclasses use the host's support
            // manager.
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
        // A new presenter is created on every attach, using the estate code from ECommerce's
        // configuration, which must be set.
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
        // The activity creates its toolbar manager in uiAction before it displays any fragment, so
        // here it is normally present. The manager is renewed before super.onViewCreated runs.
        mECommerceToolBarManager = mActivity.getToolBarManager();
        if (mECommerceToolBarManager != null) {
            mECommerceToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);
        // Registers as the current fragment so the activity's onBackPressed asks this fragment
        // first.
        mActivity.setCurrentFragment(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void registerGoShopGAPresenter() {
        String estateCode = ECommerce.getConfiguration().getEstate().getEstateCode();
        mGoShopGAPresenter = new GoShopGAPresenter(estateCode);
        mGoShopGAPresenter.attachView(this);
    }

    private void unRegisterGoShopGAPresenter() {
        // Pairs with the attachView in registerGoShopGAPresenter.
        mGoShopGAPresenter.detachView(false);
    }

    public GoShopGAPresenter getGoShopGAPresenter() {
        return mGoShopGAPresenter;
    }

    @Override
    public void sendTracker(final String screenName, final String actionType, final String label, final int count) {
        // Tracking is delegated to the host activity's sendTracker.
        mActivity.sendTracker(screenName, actionType, label, count);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
