/*
 * Task for appUser/modPwd with message type "01" and code "100010". modify stores the phone number
 * and the passwords, then calls RunRequest. BuildParams sends the phone as corpmanMobile, along
 * with the old and new passwords encrypted by RSAEncrypt using the form's context.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;

public abstract class AccountModPasswordInterface extends BaseAccountInterfaceTask{
	public AccountModPasswordInterface(FormInterface mBaseForm){
		super(mBaseForm, "01", "100010");
	}

	@Override
	public String InterfaceName() {
		return  "appUser/modPwd";
	}

	String phone;//用户名（及注册时的corpmanMobile）
	String oldPassword;//旧密码
	String newPassword;//新密码
	String smsVerifyCode;//验证码

	public void modify(String phone, String oldPassword, String newPassword, String smsVerifyCode){
		this.phone = phone;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.smsVerifyCode = smsVerifyCode;
		RunRequest();
	}

	@Override
	public ContentValues BuildParams() {
		ContentValues contentValues = new ContentValues();
		contentValues.put("corpmanMobile", phone);
		// An exception from either encryption is swallowed, so the request keeps only the entries
		// put before it: corpmanMobile, plus loginPwd if the second call failed.
		try{
			contentValues.put("loginPwd", RSAEncrypt(mBaseForm.getContext(), oldPassword));
			contentValues.put("newLoginPwd", RSAEncrypt(mBaseForm.getContext(), newPassword));
		}catch (Exception e){
			
		}
		return contentValues;
	}
}
