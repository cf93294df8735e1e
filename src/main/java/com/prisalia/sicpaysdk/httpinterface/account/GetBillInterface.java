/*
 * Bill query task that only fixes its codes and endpoint path; it adds no parameters and leaves
 * result handling to subclasses.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import com.prisalia.base.FormInterface;

/**
 * 账单
 */

public abstract class GetBillInterface
        extends BaseAccountInterfaceTask {
    public GetBillInterface(FormInterface fi) {
        super(fi, "01", "100008");
    }

    @Override
    public String InterfaceName() {
        return "appOrder/qryWgOrder";
    }
}
