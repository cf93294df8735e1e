/*
 * Task for the appSDK/paySubmit.do endpoint, built with message type "01" and code "100005". Its
 * request bean and merchantNo both use the merchant code from PrisaliaSDKConstants. The two
 * paySubmit overloads store a bank code and an auth code in protected fields for subclasses and
 * then start the request.
 */
package com.prisalia.sicpaysdk.httpinterface.SDK;

import com.prisalia.base.FormInterface;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.sicpaysdk.PrisaliaSDKConstants;
import com.prisalia.sicpaysdk.httpinterface.account.AccountRequstBean;
import com.prisalia.sicpaysdk.httpinterface.account.BaseAccountInterfaceTask;

public abstract class PaySubmitInterface extends BaseAccountInterfaceTask{
	public PaySubmitInterface(FormInterface mBaseForm) {
		super(mBaseForm, "01", "100005");
	}
	
	@Override
	public String InterfaceName() {
		return  "appSDK/paySubmit.do";
	}

	@Override
	protected HttpRequestBean getRequestBean() {
		HttpRequestBean result = super.getRequestBean();
		if(result instanceof AccountRequstBean){
			((AccountRequstBean) result).setMerchantCode(PrisaliaSDKConstants.getMerchantCode(mBaseForm.getContext()));
		}
		return result;
	}

	@Override
	public String merchantNo() {
		return PrisaliaSDKConstants.getMerchantCode(mBaseForm.getContext());
	}
	
	protected String bankCode;
	protected String authCode;//授权码
	
	public void paySubmit(String bankCode){
		this.bankCode = bankCode;
		// The auth code is reset to an empty string so that one from an earlier two-argument call
		// is not sent again.
		this.authCode= "";
		RunRequest();
	}
	
	public void paySubmit(String bankCode,String authCode){
		this.bankCode = bankCode;
		this.authCode= authCode;
		RunRequest();
	}
}
