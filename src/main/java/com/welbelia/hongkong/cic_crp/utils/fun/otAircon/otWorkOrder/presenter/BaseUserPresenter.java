/*
 * A presenter base that also implements the user-authority view interface by passing every call
 * straight on to the attached view. This lets a subclass hand itself to code that expects that
 * view type. Every method calls getView() with no attachment check, so each one expects a view to
 * be attached.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Observable;

public class BaseUserPresenter<T extends UserBadAuthorityView<UserInterface>> extends BasePresenter<T> implements UserBadAuthorityView<UserInterface> {
    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        try {
            return getView().getUser_2();
        } catch (UserNotLoginException e) {
            // The caught exception is not passed on, so callers get a new one with an empty
            // message and no link to the original.
            throw new UserNotLoginException("");
        }
    }

    @Override
    public void showKickOutUiAction(String msg) {
        getView().showKickOutUiAction(msg);
    }

    @Override
    public void showPermissionRejectUiAction(String msg) {
        getView().showPermissionRejectUiAction(msg);
    }

    @Override
    public void showIdentityInvalidationUiAction(String msg) {
        getView().showIdentityInvalidationUiAction(msg);
    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return getView().showUserLoginUiAction();
    }

    @Override
    public void showUserNoExistUiAction() {
        getView().showUserNoExistUiAction();
    }
}
