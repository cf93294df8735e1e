/*
 * Abstract counterpart of GiftActivityBaseFragment without date/time picker forwarding. It
 * requires a host implementing GiftActivityContainerView, caches the host and its support fragment
 * manager in onAttach, and resets the shared title bar in onViewCreated. It also registers itself
 * as the host's current fragment, and it passes user-authority UI requests straight to the host.
 * Forwarding methods rely on onAttach having run first.
 */
package com.welbelia.fun.givingGift.giftactivity.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityBaseView;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityContainerView;
import com.welbelia.fun.givingGift.giftactivity.view.inter.GiftActivityTitleBarView;

import rx.Observable;

public abstract class GiftActivityBaseViewFragment extends CaBaseViewFragment implements GiftActivityBaseView,
        UserBadAuthorityView<UserInterface> {

    /**
     * Null until onAttach; all forwarding methods use it without checks.
     */
    protected GiftActivityContainerView mContainerView;

    protected GiftActivityTitleBarView mToolBarManager;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that implements the interface but is not a FragmentActivity passes here and then
        // throws ClassCastException on the cast below.
        if (!(activity instanceof GiftActivityContainerView)) {
            throw new RuntimeException(GiftActivityContainerView.WARM_NEED_TO_IN_FRAGMENT_ACTIVITY);
        }

        mContainerView = (GiftActivityContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null title bar is tolerated: renew is skipped and getToolBarManager later returns
        // null.
        mToolBarManager = mContainerView.getGiftActivityToolBarView();
        if (mToolBarManager != null) {
            mToolBarManager.renew();
        }

        // Registration happens before super.onViewCreated and is not undone in onDestroyView.
        mContainerView.setCurrentFragment(this);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //GiftActivityContainerView####begin


    public GiftActivityContainerView getContainerView() {
        return mContainerView;
    }

    public GiftActivityTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Any UserNotLoginException from the host reaches the caller unchanged.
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

    //GiftActivityContainerView####end

    @Override
    public boolean onBackPressed() {
        // False unless a subclass overrides it.
        return false;
    }

}
