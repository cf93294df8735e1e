/*
 * Throwable that carries a request status and the raw result text of a failure; because it extends
 * Throwable directly, a catch block for Exception does not catch it.
 */
package com.welbelia.ecommerce.function.e_commerce.home.model.exception;

import com.welbelia.utils.serverrequest.RequestStatus;

public class OrderCreateException extends Throwable {
    private final RequestStatus mRequestStatus;
    private final String ResultData;

    public OrderCreateException(RequestStatus requestStatus, String ResultData) {
        mRequestStatus = requestStatus;
        this.ResultData = ResultData;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }

    public String getResultData() {
        return ResultData;
    }
}
