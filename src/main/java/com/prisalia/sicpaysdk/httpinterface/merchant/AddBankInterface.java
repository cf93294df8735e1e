/*
 * Sends merchant bank details to appMerchant/bankInfo through the account base task, passing it
 * the fixed codes 01 and 100002; subclasses handle the reply.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

import com.prisalia.base.FormInterface;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

public abstract class AddBankInterface extends BaseAccountInterfaceTask {

    public AddBankInterface(FormInterface form) {
        super(form,"01","100002");

    }

    @Override
    public String InterfaceName() {
        return "appMerchant/bankInfo";
    }

}
