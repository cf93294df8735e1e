/*
 * Abstract register-record base fragment that binds to a host implementing
 * RegisterRecordContainerView and passes user-authority requests to it, without the date/time
 * pickers or argument keys of RegisterRecordBaseFragment. The lifecycle order matters: onAttach
 * stores the host, and onViewCreated resets the shared title bar and registers this fragment as
 * current.
 */
package com.welbelia.fun.visitorregisterimpl.registerrecord.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordBaseView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordContainerView;
import com.welbelia.fun.visitorregister.registerrecord.view.inter.RegisterRecordTitleBarView;

import rx.Observable;

public abstract class RegisterRecordBaseViewFragment extends CaBaseViewFragment implements RegisterRecordBaseView,
        UserBadAuthorityView<UserInterface> {
    /**
     * Null until onAttach, and every delegating method below reads it.
     */
    protected RegisterRecordContainerView mContainerView;
    /**
     * Refreshed on each onViewCreated, and may be null when the host has no title bar.
     */
    protected RegisterRecordTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Failing here with a clear message keeps the cast below valid.
        if (!(activity instanceof RegisterRecordContainerView)) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口");
        }

        mContainerView = (RegisterRecordContainerView) activity;

        // The FragmentActivity cast is unchecked and throws ClassCastException for any other host
        // type.
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar may still hold buttons and listeners from the previous fragment, and renew
        // resets them before this fragment configures it.
        mToolBarManager = mContainerView.getRegisterRecordToolBarView();

        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }

        // Lets the host know which fragment is current before the superclass finishes view setup.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public RegisterRecordContainerView getContainerView() {
        return mContainerView;
    }

    public RegisterRecordTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * Returning false means this fragment does not consume the back press unless a subclass
     * overrides it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }


    /**
     * Delegates to the host, so a missing login surfaces as the host's UserNotLoginException.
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
    public void showPermissionRejectUiAction(String cause) {
        mContainerView.showPermissionRejectUiAction(cause);
    }

    @Override
    public void showIdentityInvalidationUiAction(String cause) {
        mContainerView.showIdentityInvalidationUiAction(cause);
    }

    /**
     * Returns the host's Observable unchanged, so the logged-in user arrives from the host's login
     * flow.
     */
    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
}
