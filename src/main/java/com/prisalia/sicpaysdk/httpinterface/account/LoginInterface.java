/*
 * Logs a user in by mobile number. login stores the number and password and starts the inherited
 * request, which sends corpmanMobile and the RSA-encrypted loginPwd.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;

/**
 * 用户登录
 */

public abstract class LoginInterface
        extends BaseAccountInterfaceTask {
    public LoginInterface(FormInterface fi) {
        super(fi, "01", "100008");
    }

    @Override
    public ContentValues BuildParams() {
        ContentValues values = new ContentValues();
        values.put("corpmanMobile", this.userCode);
        try {
            // A failed encryption is swallowed, and the request goes out with the mobile number
            // alone.
            values.put("loginPwd", RSAEncrypt(this.mBaseForm.getContext(), this.password));
            return values;
        } catch (Exception e) {
        }
        return values;
    }

    @Override
    public String InterfaceName() {
        return "appUser/login";
    }

    public void login(String userCode, String password) {
        this.userCode = userCode;
        this.password = password;
        RunRequest();
    }

    String password;
    String userCode;
}
