/*
 * Submits merchant basic information to appMerchant/addMer through the account base task with the
 * fixed codes 01 and 100001; subclasses handle the reply.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

public abstract class BasicInfoInterface extends BaseAccountInterfaceTask {

    public BasicInfoInterface(FormInterface form) {
        super(form,"01","100001");
    }

    @Override
    public String InterfaceName() {
        return "appMerchant/addMer";
    }

}
