/*
 * Presenter that implements the same user-authority interface as its view and forwards each call
 * unchanged to getView(). Callers holding the presenter can therefore fetch the user or trigger
 * the kick-out, permission, identity, login and missing-user screens.
 */
package com.welbelia.Module.moduleImpl.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;

public class BaseUserPresenter<T extends UserBadAuthorityView<UserInterface>>
        extends BasePresenter<T>
        implements UserBadAuthorityView<UserInterface> {

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        // A UserNotLoginException thrown by the view propagates unchanged.
        return getView().getUser_2();
    }

    @Override
    public void showKickOutUiAction(String errorMessage) {
        getView().showKickOutUiAction(errorMessage);
    }

    @Override
    public void showPermissionRejectUiAction(String errorMessage) {
        getView().showPermissionRejectUiAction(errorMessage);
    }

    @Override
    public void showIdentityInvalidationUiAction(String errorMessage) {
        getView().showIdentityInvalidationUiAction(errorMessage);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        // Returns the view's Observable as is, so subscribers get whatever user the view's login
        // flow emits.
        return getView().showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        getView().showUserNoExistUiAction();
    }
}
