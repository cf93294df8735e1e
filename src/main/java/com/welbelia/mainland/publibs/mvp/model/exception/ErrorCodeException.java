/*
 * Deprecated Throwable that stores the RequestStatus given at construction, so whoever catches it
 * can read that status back through getRequestStatus.
 */
package com.welbelia.mainland.publibs.mvp.model.exception;

import com.welbelia.mainland.publibs.serverrequest.RequestStatus;

@Deprecated
public class ErrorCodeException extends Throwable {
    private final RequestStatus mRequestStatus;

    public ErrorCodeException(RequestStatus status) {
        mRequestStatus = status;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }
}
