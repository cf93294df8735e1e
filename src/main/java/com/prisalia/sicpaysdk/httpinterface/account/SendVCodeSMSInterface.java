/*
 * Calls the modPwdSms endpoint. send stores the phone number and starts the inherited request,
 * whose only parameter is corpmanMobile; each call overwrites the stored number.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;

/**
 * 发送验证码短信
 */

public abstract class SendVCodeSMSInterface
        extends BaseAccountInterfaceTask {
    public SendVCodeSMSInterface(FormInterface fi) {
        super(fi, "01", "100009");
    }

    @Override
    public ContentValues BuildParams() {
        ContentValues values = new ContentValues();
        values.put("corpmanMobile", this.phone);
        return values;
    }

    @Override
    public String InterfaceName() {
        return "appUser/modPwdSms";
    }

    public void send(String phone) {
        this.phone = phone;
        RunRequest();
    }

    String phone;
}
