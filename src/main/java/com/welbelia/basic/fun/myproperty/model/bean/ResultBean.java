/*
 * Carries a server result code and message; MyPropertyCreatorPresenter treats ResultType 1 as
 * success and any other value as failure.
 */
package com.welbelia.basic.fun.myproperty.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType{
	private int ResultType;
	private String ResultMessage;
	
	public int getResultType() {
		return ResultType;
	}
	public String getResultMessage() {
		return ResultMessage;
	}
	
}
