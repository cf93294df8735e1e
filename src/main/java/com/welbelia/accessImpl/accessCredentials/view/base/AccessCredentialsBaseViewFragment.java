/*
 * Abstract base fragment for the credential screens that passes login and authority-error requests
 * on to its host activity, which must implement AccessCredentialsContainerView. onAttach stores
 * the host and its support fragment manager. onViewCreated then fetches and resets the host's
 * title bar and registers this fragment as current. The delegate methods and getters rely on
 * mContainerView, so they only work after attachment.
 */
package com.welbelia.accessImpl.accessCredentials.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.base.CaBaseViewFragment;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsBaseView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsContainerView;
import com.welbelia.access.fun.accesscredentials.inter.AccessCredentialsTitleBarView;

import rx.Observable;

/**
 * 凭证相关功能fragment基类
 */
public abstract class AccessCredentialsBaseViewFragment extends CaBaseViewFragment implements AccessCredentialsBaseView, UserBadAuthorityView<UserInterface> {

    protected AccessCredentialsContainerView mContainerView;
    protected AccessCredentialsTitleBarView mToolBarManager;

    /**
     * Throws RuntimeException when the host lacks the container interface. The cast also needs the
     * host to be a FragmentActivity, or it throws ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof AccessCredentialsContainerView))
            throw new RuntimeException("该fragment所在的activity必须继承自FragmentActivity，且实现AccessCredentialsContainerView接口");
        mContainerView = (AccessCredentialsContainerView) activity;
        mFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolBarManager = mContainerView.getAccessCredentialsToolBarView();
        if (null != mToolBarManager)
            mToolBarManager.renew();
        mContainerView.setCurrentFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public AccessCredentialsContainerView getContainerView() {
        return mContainerView;
    }

    public AccessCredentialsTitleBarView getToolBarManager() {
        return mToolBarManager;
    }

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

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
