/*
 * Checked exception that BaseUserPresenter.getUser_2 declares and passes on from its view.
 */
package com.welbelia.Module.moduleImpl.model.exception;

public class UserNotLoginException extends Exception {

    public UserNotLoginException(String message) {
    }
}
