/*
 * Abstract base for visitor-management fragments. It binds to the host container in onAttach and
 * sets up the title bar in onViewCreated, as VisitorManagementBaseFragment does. User, authority
 * and login requests are passed to the container, and it offers no date/time pickers. onAttach
 * must run before anything that uses mContainerView.
 */
package com.welbelia.fun.visitorregisterimpl.visitormanagement.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementBaseView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementContainerView;
import com.welbelia.fun.visitorregister.visitormanagement.view.inter.VisitorManagementTitleBarView;

import rx.Observable;

/**
 * Description : VisitorManagementBaseViewFragment
 */
public abstract class VisitorManagementBaseViewFragment extends CaBaseViewFragment implements VisitorManagementBaseView,
        UserBadAuthorityView<UserInterface> {
    protected VisitorManagementContainerView mContainerView;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast when the host lacks the container interface. A host that is not a
        // FragmentActivity fails at the cast two lines below.
        if(activity instanceof VisitorManagementContainerView == false) {
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现VisitorManagementContainerView接口");
        }
        mContainerView = (VisitorManagementContainerView)activity;
        mFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
    }

    protected VisitorManagementTitleBarView mToolBarManager;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title bar is reset and this fragment registered as current before the superclass and
        // subclass setup in onViewCreated runs.
        mToolBarManager = mContainerView.getVisitorManagementToolBarView();
        if(mToolBarManager != null)
            mToolBarManager.renew();
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false directly, without consulting the superclass's onBackPressed.
        return false;
    }

    public VisitorManagementContainerView getContainerView(){
        return mContainerView;
    }

    public VisitorManagementTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

    // region # UserBadAuthorityView
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // Passes the container's user through, along with any UserNotLoginException it throws.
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
    // endregion # UserBadAuthorityView

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // The login result arrives through the container's Observable.
        return mContainerView.showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        mContainerView.showUserNoExistUiAction();
    }
}
