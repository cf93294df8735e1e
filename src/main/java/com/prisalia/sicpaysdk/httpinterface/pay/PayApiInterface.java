/*
 * Payment task bound to the backStageEntry.do endpoint; subclasses supply the parameters.
 */
package com.prisalia.sicpaysdk.httpinterface.pay;

import com.prisalia.base.FormInterface;

public abstract class PayApiInterface extends BasePayInterfaceTask {

    public PayApiInterface(FormInterface iForm) {
        super(iForm);
    }

    @Override
    public String InterfaceName() {
        return "backStageEntry.do";
    }
}
