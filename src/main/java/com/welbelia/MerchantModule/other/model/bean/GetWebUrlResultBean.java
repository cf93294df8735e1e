package com.welbelia.MerchantModule.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * Result of GetWebUrl; getters turn missing fields into empty strings so callers never see null.
 */
public class GetWebUrlResultBean implements BaseBuzObjDataManager.ResultType {
	private String WebUrl;
	private String ActivityName;



	/**
	 * GO连结
	 * @return the WebUrl
	 */
	public String getWebUrl() {
		return WebUrl == null ? "" : WebUrl;
	}

	/**
	 * WebUrl the WebUrl to set
	 * @param WebUrl
	 */
	public void setWebUrl(String WebUrl) {
		this.WebUrl = WebUrl;
	}

	/**
	 * 活动标题
	 * @return the ActivityName
	 */
	public String getActivityName() {
		return ActivityName == null ? "" : ActivityName;
	}

	/**
	 * ActivityName the ActivityName to set
	 * @param ActivityName
	 */
	public void setActivityName(String ActivityName) {
		this.ActivityName = ActivityName;
	}



}
