/*
 * Carries the failing request status and the reply's result data for a valid server reply that
 * reported failure rather than success.
 */
package com.welbelia.hkUtils.pc_hk.model.error;

import com.welbelia.utils.serverrequest.RequestStatus;

public class HkUtilsErrorCodeException extends Exception {
    private RequestStatus mRequestStatus;
    private String mResultData;

    public HkUtilsErrorCodeException(RequestStatus requestStatus, String resultData) {
        mRequestStatus = requestStatus;
        mResultData = resultData;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }

    public String getResultData() {
        return mResultData;
    }
}
