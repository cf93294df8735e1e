/*
 * Requests a prepayment order from appOrder/prePay through the account task base, with message
 * type 01 and business code 100003, the same value as TranType.BUSI_APPLY.
 */
package com.prisalia.sicpaysdk.httpinterface.pay;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

@SuppressWarnings("all")
public abstract class PrepayInterface extends BaseAccountInterfaceTask {

    protected String bankCode;

    public PrepayInterface(FormInterface iForm) {
        super(iForm, "01", "100003");
        // bankCode starts empty rather than null; setBankCode replaces it, and subclasses read it
        // as a protected field.
        bankCode = "";
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    @Override
    public String InterfaceName() {
        return "appOrder/prePay";
    }
}
