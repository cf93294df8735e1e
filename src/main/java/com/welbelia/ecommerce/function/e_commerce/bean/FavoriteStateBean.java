/*
 * Holds two boolean flags, BoolResult and result. Only result has a setter, so BoolResult stays
 * false unless it is filled some other way.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class FavoriteStateBean implements Serializable {
	private boolean BoolResult;
	private boolean result;
	public boolean isBoolResult() {
		return this.BoolResult;
	}
	public boolean isResult() {
		return this.result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	
	
}
