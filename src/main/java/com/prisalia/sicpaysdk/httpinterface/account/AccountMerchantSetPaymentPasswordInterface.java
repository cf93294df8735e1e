/*
 * Task for appUser/setPayPass with message type "01" and code "100010". modify stores the user
 * code and the new payment password, then calls RunRequest. BuildParams sends user_code and the
 * password after RSAEncrypt. SuccCallBack looks inside the response body and treats the call as
 * done only when the server reports success there.
 */
package com.prisalia.sicpaysdk.httpinterface.account;

import android.content.ContentValues;

import com.prisalia.base.FormInterface;

import org.json.JSONObject;

public abstract class AccountMerchantSetPaymentPasswordInterface extends BaseAccountInterfaceTask{
	public AccountMerchantSetPaymentPasswordInterface(FormInterface mBaseForm){
		super(mBaseForm, "01", "100010");
	}

	@Override
	public String InterfaceName() {
		return  "appUser/setPayPass";
	}

	String userCode;
	String payPassword;//密码
	String smsVerifyCode;//验证码

	public void modify(String userCode, String payPassword, String smsVerifyCode){
		this.userCode = userCode;
		this.payPassword = payPassword;
		this.smsVerifyCode = smsVerifyCode;
		RunRequest();
	}

	@Override
	public ContentValues BuildParams() {
		ContentValues contentValues = new ContentValues();
		contentValues.put("user_code", userCode);
		// If encryption throws, only user_code is sent.
		try{
			contentValues.put("payPassword", RSAEncrypt(mBaseForm.getContext(), payPassword));
		}catch (Exception e){
			
		}
		return contentValues;
	}

	@Override
	public void SuccCallBack(JSONObject responseData) {
		// A missing or empty body is replaced by an empty object, so the check below reads an
		// empty string and goes down the failure path.
		JSONObject body = responseData.optJSONObject("body");
		if(body == null ||
				body.length()<=0)
			body = new JSONObject();
		// Only the exact string "1" counts as success. Any other value, or no value, fails the
		// call with the body's errorMsg, or an empty message if there is none.
		if("1".equals(body.optString("isSetPayPassSuccess"))){
			SuccWithBody(body);
		}else{
			lastErrorMessage = body.optString("errorMsg");
			FailRequest();
		}
	}
}
