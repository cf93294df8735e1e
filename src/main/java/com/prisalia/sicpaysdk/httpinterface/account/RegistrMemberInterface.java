/*
 * Registers a member. registr stores the phone, password, SMS code and invite code and starts the
 * inherited request. BuildParams sends the phone as both mobile and phone number, a fixed nickname
 * from string resources, the RSA-encrypted password, the SMS code and the invite code.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.ContentValues;

import com.prisalia.R;
import com.prisalia.base.FormInterface;

/**
 * 成员注册
 */

public abstract class RegistrMemberInterface
        extends BaseAccountInterfaceTask {

    String inviteCode;
    String password;
    String phone;
    String smsVerifyCode;

    public RegistrMemberInterface(FormInterface formInterface) {
        super(formInterface, "01", "100007");
    }

    @Override
    public ContentValues BuildParams() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("corpmanName", this.mBaseForm.getContext().getString(R.string.prisalia_nickname));
        contentValues.put("corpmanMobile", this.phone);
        contentValues.put("corpmanPhone", this.phone);
        try {
            // If encryption throws, loginPwd is left out but the other fields are still sent.
            contentValues.put("loginPwd", RSAEncrypt(this.mBaseForm.getContext(), this.password));
        } catch (Exception exception) {

        }
        contentValues.put("smsCode", this.smsVerifyCode);
        contentValues.put("inviteCode", inviteCode);
        return contentValues;
    }

    @Override
    public String InterfaceName() {
        return "appUser/register";
    }

    /**
     * Registration without an invitation sends an empty inviteCode.
     */
    public void registr(String phone, String password, String smsVerifyCode) {
        registr("", phone, password, smsVerifyCode);
    }

    public void registr(String inviteCode, String phone, String password, String smsVerifyCode) {
        this.phone = phone;
        this.password = password;
        this.smsVerifyCode = smsVerifyCode;
        this.inviteCode = inviteCode;
        RunRequest();
    }


}
