/*
 * Asks for the SMS code used at registration. send stores the phone number and starts the
 * inherited request, whose only parameter is corpmanMobile.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;

/**
 * 发送注册时验证码短信
 */

public abstract class RegistrVCodeSMSInterface
        extends BaseAccountInterfaceTask {
    public RegistrVCodeSMSInterface(FormInterface fi) {
        super(fi, "01", "100012");
    }

    @Override
    public ContentValues BuildParams() {
        ContentValues values = new ContentValues();
        values.put("corpmanMobile", this.phone);
        return values;
    }

    @Override
    public String InterfaceName() {
        return "appUser/registerSms";
    }

    public void send(String phone) {
        this.phone = phone;
        RunRequest();
    }

    String phone;
}
