/*
 * Query for the detail list of a merchant bill; it only fixes the message type, business code and
 * endpoint path, and leaves parameters and SuccWithBody to subclasses.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import com.prisalia.base.FormInterface;

/**
 * 商家账单-交易明细列表
 */

public abstract class GetBillListInterface
        extends BaseAccountInterfaceTask {
    public GetBillListInterface(FormInterface fi) {
        super(fi, "01", "900012");
    }

    @Override
    public String InterfaceName() {
        return "appOrder/qryWgOrderDetail";
    }
}
