/*
 * Extends Throwable directly, so catch (Exception) blocks do not catch it; it only carries a
 * logout message.
 */
package com.welbelia.utils.serverrequest.exception;

public class SystemAbnormalException extends Throwable {

    private String mLogoutMessage;

    public SystemAbnormalException(String logoutMessage) {
        mLogoutMessage = logoutMessage;
    }

    public String getLogoutMessage() {
        return mLogoutMessage;
    }

}
