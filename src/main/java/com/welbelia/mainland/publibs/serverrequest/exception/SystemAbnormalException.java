/*
 * Throwable that carries a logout message, kept in its own field and read through
 * getLogoutMessage.
 */
package com.welbelia.mainland.publibs.serverrequest.exception;

public class SystemAbnormalException extends Throwable {
    private  String mLogoutMessage;

    public SystemAbnormalException(String message){
        this.mLogoutMessage = message;
    }

    public String getLogoutMessage() {
        return mLogoutMessage;
    }
}
