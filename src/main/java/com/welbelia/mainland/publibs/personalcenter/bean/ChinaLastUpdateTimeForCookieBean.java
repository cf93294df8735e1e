/*
 * Serializable holder of one LastUpdateTime value, kept as a String exactly as it was set, with a
 * getter and setter.
 */
package com.welbelia.mainland.publibs.personalcenter.bean;

import java.io.Serializable;

public class ChinaLastUpdateTimeForCookieBean implements Serializable {
	String LastUpdateTime;

	public String getLastUpdateTime() {
		return LastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		LastUpdateTime = lastUpdateTime;
	}
	
	
}
