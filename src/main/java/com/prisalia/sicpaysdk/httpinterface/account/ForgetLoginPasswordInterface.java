/*
 * Resets the login password with an SMS code. modify stores the phone, the new password and the
 * code, then starts the inherited request built from them.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;

/**
 * 忘记登录密码
 */

public abstract class ForgetLoginPasswordInterface
        extends BaseAccountInterfaceTask {
    public ForgetLoginPasswordInterface(FormInterface fi) {
        super(fi, "01", "100010");
    }

    @Override
    public ContentValues BuildParams() {
        ContentValues values = new ContentValues();
        values.put("corpmanMobile", this.phone);
        try {
            // An encryption failure is ignored: newLoginPwd is left out while the mobile number
            // and smsCode are still sent.
            values.put("newLoginPwd", RSAEncrypt(this.mBaseForm.getContext(), this.password));
        } catch (Exception e) {
        }
        values.put("smsCode", this.smsVerifyCode);
        return values;
    }

    @Override
    public String InterfaceName() {
        return "appUser/modPwdWithSms";
    }

    public void modify(String phone, String password, String smsVerifyCode) {
        this.phone = phone;
        this.password = password;
        this.smsVerifyCode = smsVerifyCode;
        RunRequest();
    }

    String password;
    String phone;
    String smsVerifyCode;
}
