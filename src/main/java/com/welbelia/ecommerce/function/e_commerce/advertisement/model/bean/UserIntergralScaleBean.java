/*
 * Carries a result type and message with an IntergralType code, a content text and a score kept as
 * a string. The result type and message have no setters, so they stay 0 and null unless filled
 * some other way. The other three fields are plain get/set values, and Score is never parsed here.
 */
package com.welbelia.ecommerce.function.e_commerce.advertisement.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class UserIntergralScaleBean implements BaseBuzObjDataManager.ResultType {
	private int ResultType;
	private String ResultMessage;
	private int IntergralType;
	private String Content;
	private String Score;
	
	public int getResultType() {
		return ResultType;
	}
	public String getResultMessage() {
		return ResultMessage;
	}
	public int getIntergralType() {
		return IntergralType;
	}
	public void setIntergralType(int intergralType) {
		IntergralType = intergralType;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getScore() {
		return Score;
	}
	public void setScore(String score) {
		Score = score;
	}
	
}
