/*
 * Checked exception that carries the server's failing RequestStatus and the result data next to
 * the usual message and cause. Each of the four constructors stores both values. The data
 * manager's pre-handle step uses the form without a message, passing the first failure status.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.model;

import com.welbelia.utils.serverrequest.RequestStatus;

public class EcProductDetailErrorCodeException extends Exception {
    private final RequestStatus mRequestStatus;
    private final String ResultData;
    public EcProductDetailErrorCodeException(RequestStatus requestStatus, String resultData) {
        super();
        mRequestStatus = requestStatus;
        ResultData = resultData;
    }

    public EcProductDetailErrorCodeException(String detailMessage, RequestStatus requestStatus, String resultData) {
        super(detailMessage);
        mRequestStatus = requestStatus;
        ResultData = resultData;
    }

    public EcProductDetailErrorCodeException(String detailMessage, Throwable throwable, RequestStatus requestStatus, String resultData) {
        super(detailMessage, throwable);
        mRequestStatus = requestStatus;
        ResultData = resultData;
    }

    public EcProductDetailErrorCodeException(Throwable throwable, RequestStatus requestStatus, String resultData) {
        super(throwable);
        mRequestStatus = requestStatus;
        ResultData = resultData;
    }

    /**
     * Returns the status exactly as it was passed in; the constructors accept null without
     * checking.
     */
    public RequestStatus getRequestStatus(){
        return mRequestStatus;
    }

    public String getResultData() {
        return ResultData;
    }

}
