/*
 * Base fragment for the address screens, tied to a host activity that implements
 * AddressContainerView. On attach it registers itself with the container as the current fragment.
 * On view creation it takes the container's title bar and renews it. Every UserBadAuthorityView
 * callback and getUser_2 are forwarded to the container, so the container owns login, kick-out and
 * permission handling.
 */
package com.welbelia.ecommerce.function.addressManager.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseMvpFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.ecommerce.function.addressManager.view.inter.AddressContainerView;
import com.welbelia.ecommerce.function.addressManager.view.inter.AddressTitleBarView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

public abstract class AddressBaseFragment
        <V extends BaseView, P extends BasePresenter<V>>
        extends CaBaseMvpFragment<V, P>
        implements UserBadAuthorityView<UserInterface> {

    protected AddressContainerView mContainerView;
    protected AddressTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The instanceof check covers only AddressContainerView; the host must also be a
        // FragmentActivity, or the cast on the next lines throws. The exception message states
        // both requirements.
        if (activity instanceof AddressContainerView) {
            mContainerView = (AddressContainerView) activity;
            mContainerView.setCurrentFragment(this);
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现AddressContainerView接口");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is fetched before the superclass call, so the field is already set while
        // that call runs.
        mToolBarManager = mContainerView.getAddressToolBarView();

        super.onViewCreated(view, savedInstanceState);

        if (mToolBarManager != null) {
            // Renewing resets the shared title bar for each new fragment; in
            // AddressTitleBarManager this restores the back icon and hides the manager, add and
            // save actions.
            mToolBarManager.renew();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false unless a subclass overrides it.
        return false;
    }


    public AddressContainerView getContainerView() {
        return mContainerView;
    }

    public AddressTitleBarView getToolBarManager() {
        return mToolBarManager;
    }


    /**
     * These methods depend on onAttach having set mContainerView; called earlier, they throw
     * NullPointerException.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String message) {
        mContainerView.showKickOutUiAction(message);
    }

    @Override
    public void showPermissionRejectUiAction(String message) {
        mContainerView.showPermissionRejectUiAction(message);
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {
        mContainerView.showIdentityInvalidationUiAction(message);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
}
