/*
 * BaseView contract for authorisation failures. It returns the current user or throws
 * UserNotLoginException, shows a UI action for each failure state, and opens a login UI whose
 * result arrives as an Observable of T.
 */
package com.welbelia.Module.moduleImpl.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * @decription 用户授权相关接口
 */
public interface UserBadAuthorityView<T extends UserInterface> extends BaseView {

    /**
     * 获取用户
     */
    T getUser_2() throws UserNotLoginException;

    void showUserNoExistUiAction();

    /**
     * CommonBadAuthorityErrorCodeViewUtils passes either the server message or the numeric code as
     * text here.
     */
    void showKickOutUiAction(String stateMsg);

    void showPermissionRejectUiAction(String stateMsg);

    void showIdentityInvalidationUiAction(String stateMsg);

    Observable<T> showUserLoginUiAction();
}
