/*
 * Task for appMerchantUser/modPayPwd with message type "01" and code "100010". modify stores the
 * user code and the old and new passwords, then calls RunRequest. BuildParams sends user_code and
 * both passwords after RSAEncrypt, under the keys loginPwd and newLoginPwd.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;

public abstract class AccountMerchantModPaymentPasswordInterface extends BaseAccountInterfaceTask{
	public AccountMerchantModPaymentPasswordInterface(FormInterface mBaseForm){
		super(mBaseForm, "01", "100010");
	}

	@Override
	public String InterfaceName() {
		return  "appMerchantUser/modPayPwd";
	}

	String userCode;
	String oldPassword;//旧密码
	String newPassword;//新密码
	String smsVerifyCode;//验证码

	public void modify(String userCode, String oldPassword, String newPassword, String smsVerifyCode){
		this.userCode = userCode;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.smsVerifyCode = smsVerifyCode;
		RunRequest();
	}

	@Override
	public ContentValues BuildParams() {
		ContentValues contentValues = new ContentValues();
		contentValues.put("user_code", userCode);
		// If RSAEncrypt throws, the exception is dropped and the request carries only the entries
		// put before the failure, at least user_code.
		try{
			contentValues.put("loginPwd", RSAEncrypt(mBaseForm.getContext(), oldPassword));
			contentValues.put("newLoginPwd", RSAEncrypt(mBaseForm.getContext(), newPassword));
		}catch (Exception e){
			
		}
		return contentValues;
	}
}
