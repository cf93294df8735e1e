/*
 * Carries a request status and the raw result text as a Throwable. FlashSaleNoProductPresenter
 * reads its status code and clears the cached start-up bitmap on 2003. Because it extends
 * Throwable directly, a catch of Exception does not catch it.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.model.exception;

import com.welbelia.utils.serverrequest.RequestStatus;

public class StartUpAdsException extends Throwable {

    private final RequestStatus mRequestStatus;
    private final String ResultData;

    public StartUpAdsException(RequestStatus requestStatus, String resultData) {
        mRequestStatus = requestStatus;
        ResultData = resultData;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }

    public String getResultData() {
        return ResultData;
    }
}
