/*
 * Base for fragments hosted in ECommerceActivity. It caches the host on attach, renews the shared
 * toolbar when its view is created, and registers itself as the host's current fragment. A
 * tracking presenter is attached to the fragment from attach to detach. The analytics, map and
 * user-authority view interfaces are implemented by forwarding each call to the host activity, so
 * subclasses get them without extra code.
 */
package com.welbelia.ecommerce.function.e_commerce;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.MapOpenView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.ecommerce.function.e_commerce.view.ECommerceToolBarManager;
import com.welbelia.userDataTracker.presenter.GoShopGAPresenter;
import com.welbelia.userDataTracker.view.GoogleAnalyticsView;
import com.welbelia.utils.mvp.BaseView;
import com.zhy.changeskin.SkinManager;

import rx.Observable;

public class ECommerceBaseFragment extends CaBaseViewFragment implements BaseView,GoogleAnalyticsView,MapOpenView,UserBadAuthorityView<UserInterface> {
    protected ECommerceActivity mActivity;
    protected ECommerceToolBarManager mECommerceToolBarManager;
    private GoShopGAPresenter mGoShopGAPresenter;
    public static final String ARG_ActionSource = "ARG_ActionSource";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity and mFragmentManager are set only for an ECommerceActivity host; the other
        // methods use mActivity directly, so this fragment expects such a host.
        if (activity instanceof ECommerceActivity) {
            mActivity = (ECommerceActivity) activity;
            mFragmentManager = mActivity.getSupportFragmentManager();
        }
        // Created on every attach and released in onDetach, so the presenter's lifetime matches
        // the attachment.
        registerGoShopGAPresenter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unRegisterGoShopGAPresenter();
    }

    public ECommerceToolBarManager getECommerceToolBarManager() {
        return mActivity.getToolBarManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The toolbar is fetched and renewed before super.onViewCreated, so subclass setup done
        // after super, such as a title set in initView, lands on a renewed toolbar.
        mECommerceToolBarManager = mActivity.getToolBarManager();
        if (mECommerceToolBarManager != null) {
            mECommerceToolBarManager.renew();
        }
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the host's current fragment is updated again whenever
        // this view is rebuilt.
        mActivity.setCurrentFragment(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the host activity from SkinManager each time this fragment's view is
        // destroyed.
        SkinManager.getInstance().unregister(getActivity());
    }

    public boolean IsRenewToolBarManagerWithDestroyView() {
        return true;
    }


    private void registerGoShopGAPresenter() {
        String estateCode = ECommerce.getConfiguration().getEstate().getEstateCode();
        mGoShopGAPresenter = new GoShopGAPresenter(estateCode);
        mGoShopGAPresenter.attachView(this);
    }

    private void unRegisterGoShopGAPresenter() {
        mGoShopGAPresenter.detachView(false);
    }

    public GoShopGAPresenter getGoShopGAPresenter() {
        return mGoShopGAPresenter;
    }

    /**
     * This method and the view-interface methods below delegate to mActivity and need the fragment
     * to be attached.
     */
    @Override
    public void sendTracker(String catagroy, String action, String name, int appCode) {
        mActivity.sendTracker(catagroy,action,name,appCode);
    }

    @Override
    public void openMap(String name, double lat, double lng, String addressGoogleMap) {
        mActivity.openMap(name,lat,lng,addressGoogleMap);
    }

    @Override
    public boolean onBackPressed() {
        // By default the back press is reported as not handled; the web fragment overrides this
        // and returns true when its page went back.
        return false;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mActivity.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String message) {
        mActivity.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        mActivity.showPermissionRejectUiAction(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        mActivity.showIdentityInvalidationUiAction(message);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mActivity.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mActivity.showUserNoExistUiAction();
    }
}
