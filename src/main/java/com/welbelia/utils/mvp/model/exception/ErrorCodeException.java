/*
 * A Throwable subclass, not an Exception, that carries a server RequestStatus and, optionally, the
 * raw result data. The one-argument constructor leaves the data null. The pre-handler passes it to
 * onError.
 */
package com.welbelia.utils.mvp.model.exception;

import com.welbelia.utils.serverrequest.RequestStatus;

@SuppressWarnings({
    "serial"
})
public class ErrorCodeException extends Throwable {
    private final RequestStatus mRequestStatus;
    private String mResultData;

    public ErrorCodeException(RequestStatus requestStatus) {
        this(requestStatus, null);
    }

    public ErrorCodeException(RequestStatus requestStatus, String resultData) {
        mRequestStatus = requestStatus;
        mResultData = resultData;
    }

    public String getResultData() {
        return mResultData;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }
}
