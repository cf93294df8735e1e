/*
 * Payment task for the entry.do endpoint that also defines the pay_result values a payment query
 * returns; PaySearchInterface switches on these values.
 */
package com.prisalia.sicpaysdk.httpinterface.pay;

import com.prisalia.base.FormInterface;

public abstract class PayQuickInterface extends BasePayInterfaceTask {

    public static final int PAY_NO = 0;
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAIL = 2;
    public static final int PAY_UNKNOWN = 3;
    public static final int PAY_REVERSE_FINISHED = 5;

    public PayQuickInterface(FormInterface iForm) {
        super(iForm);
    }

    @Override
    public String InterfaceName() {
        return "entry.do";
    }
}
