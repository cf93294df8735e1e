/*
 * Pairs an order with the status the server returned for it. PayFailDataManager reads the status
 * code to decide whether to drop the order from storage.
 */
package com.welbelia.pay.paypal.pay_fail.model.bean;

import com.welbelia.pay.bean.PayOrder;
import com.welbelia.utils.serverrequest.RequestStatus;

public class PayOrderResultBean {
    private final PayOrder mPayOrder;
    private RequestStatus mRequestStatus;

    private boolean mIsAlreadyPaid;

    public PayOrderResultBean(PayOrder pPayOrder, RequestStatus pRequestStatus) {
        mPayOrder = pPayOrder;
        mRequestStatus = pRequestStatus;
    }


    public PayOrderResultBean(boolean pIsAlreadyPaid, PayOrder pPayOrder) {
        // true maps to code 20003, which PayFailDataManager treats as settled and removes. false
        // maps to -1, which keeps the order stored.
        this(pPayOrder, pIsAlreadyPaid ? new RequestStatus(20003, "成功") : new RequestStatus(-1, "其他失敗"));
    }

    /**
     * @deprecated see {@link RequestStatus}
     */
    @Deprecated
    public boolean isAlreadyPaid() {
        // A missing status counts as not paid.
        if (mRequestStatus == null) return false;
        return mRequestStatus.getStateCode() == 20003;
    }

    public PayOrder getPayOrder() {
        return mPayOrder;
    }

    public RequestStatus getRequestStatus() {
        return mRequestStatus;
    }
}
