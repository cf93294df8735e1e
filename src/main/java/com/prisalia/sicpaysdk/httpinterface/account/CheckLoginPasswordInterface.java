/*
 * Checks a merchant user's login password. check stores the merchant number and password and
 * starts the inherited request; BuildParams then sends the number together with the RSA-encrypted
 * password.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;

/**
 * 校验登录密码
 *
 */
public abstract class CheckLoginPasswordInterface
        extends BaseAccountInterfaceTask {
    public CheckLoginPasswordInterface(FormInterface fi) {
        super(fi, "01", "100012");
    }

    @Override
    public ContentValues BuildParams() {
        ContentValues values = new ContentValues();
        values.put("user_code", this.merchantNo);
        try {
            // If encryption throws, the stack trace is printed and the request goes out with
            // user_code only, without loginPassword.
            values.put("loginPassword", RSAEncrypt(this.mBaseForm.getContext(), this.password));
            return values;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    @Override
    public String InterfaceName() {
        return "appMerchantUser/checkTheLoginPas";
    }

    public void check(String merchantNo, String password) {
        this.password = password;
        this.merchantNo = merchantNo;
        RunRequest();
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    String merchantNo;
    String password;
}
