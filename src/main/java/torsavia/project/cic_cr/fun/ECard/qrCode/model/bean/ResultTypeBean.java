/*
 * Read-only carrier for a QR-code use result: a numeric result type, a merchant name and a user,
 * exposed through the ResultType contract.
 */
package torsavia.project.cic_cr.fun.ECard.qrCode.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import torsavia.project.cic_cr.pub.model.bean.UserLoginBean;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {

	private int ResultType;

	private String Name;

	private UserLoginBean UserInfo;

	public int getType() {
		return ResultType;
	}

	public String getMerchantName() {
		return Name;
	}

	public UserLoginBean getUserInfo() {
		return UserInfo;
	}
}
