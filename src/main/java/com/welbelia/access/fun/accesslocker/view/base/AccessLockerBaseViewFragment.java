/*
 * Abstract variant of the access-locker base fragment. It makes the same host check, title-bar
 * reset and current-fragment registration, and it passes user-authority and login UI to the host
 * activity. It has no date/time picker methods. onAttach must run first, because each delegating
 * method goes through the container it stores.
 */
package com.welbelia.access.fun.accesslocker.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerBaseView;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerContainerView;
import com.welbelia.access.fun.accesslocker.view.inter.AccessLockerTitleBarView;

import rx.Observable;

public abstract class AccessLockerBaseViewFragment extends CaBaseViewFragment implements AccessLockerBaseView, UserBadAuthorityView<UserInterface> {
    /**
     * Null until onAttach succeeds.
     */
    protected AccessLockerContainerView mContainerView;
    protected AccessLockerTitleBarView mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws unless the host implements AccessLockerContainerView; the cast below also needs a
        // FragmentActivity, so its support fragment manager can be read.
        if (!(activity instanceof AccessLockerContainerView))
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现AccessLockerContainerView接口");
        mContainerView = (AccessLockerContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fetched from the host for each created view; a null bar is skipped, otherwise renew
        // clears settings left by an earlier screen.
        mToolBarManager = mContainerView.getAccessLockerToolBarView();
        if (mToolBarManager != null)
            mToolBarManager.renew();
        // Done before super.onViewCreated, so code a subclass runs after its super call already
        // sees itself registered as current.
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // False unless a subclass overrides it.
        return false;
    }

    public AccessLockerContainerView getContainerView() {
        return mContainerView;
    }

    public AccessLockerTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // A UserNotLoginException from the container passes straight to the caller.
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
