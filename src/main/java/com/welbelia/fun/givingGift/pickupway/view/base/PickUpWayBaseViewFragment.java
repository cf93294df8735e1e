/*
 * Abstract counterpart of PickUpWayBaseFragment without the date pickers. onAttach binds the
 * fragment to a host that implements PickUpWayContainerView. onViewCreated renews the host's title
 * bar and registers this fragment as current, and the user-authority calls go straight to the
 * host. Subclasses must not use the getters or delegating methods before onAttach, since
 * mContainerView is null until then.
 */
package com.welbelia.fun.givingGift.pickupway.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayBaseView;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayContainerView;
import com.welbelia.fun.givingGift.pickupway.view.inter.PickUpWayTitleBarView;

import rx.Observable;

/**
 * Only onBackPressed from PickUpWayBaseView is defined here; onActivityResult is met by the
 * support Fragment's public method.
 */
public abstract class PickUpWayBaseViewFragment extends CaBaseViewFragment implements PickUpWayBaseView, UserBadAuthorityView<UserInterface> {
    protected PickUpWayContainerView mContainerView;
    protected PickUpWayTitleBarView mToolBarManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws at attach time when the host lacks the interface; a host that has it but is not a
        // FragmentActivity fails on the cast instead.
        if (activity instanceof PickUpWayContainerView) {
            mContainerView = (PickUpWayContainerView) activity;
            mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        } else {
            throw new RuntimeException(PickUpWayContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Re-read on each view creation and renewed before registering, so each fragment starts
        // from the bar's default state; a null bar is skipped.
        mToolBarManager = mContainerView.getPickUpWayToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }

        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    public PickUpWayContainerView getContainerView() {
        return mContainerView;
    }

    public PickUpWayTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    /**
     * The host's UserNotLoginException passes through unchanged, so callers must handle a
     * logged-out user themselves.
     */
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return mContainerView.getUser_2();
    }

    @Override
    public void showKickOutUiAction(String msg) {
        mContainerView.showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        mContainerView.showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        mContainerView.showIdentityInvalidationUiAction(msg);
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
