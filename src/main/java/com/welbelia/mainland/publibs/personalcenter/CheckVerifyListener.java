/*
 * Serializable base for user-verification callbacks. Every method is empty, so subclasses override
 * only the outcomes they need.
 */
package com.welbelia.mainland.publibs.personalcenter;

import java.io.Serializable;

public class CheckVerifyListener implements Serializable {

	public void VerifySuccess(User user) {
	}

	public void VerifyCancle() {
	}
	
	public void VerifyFailure() {
	}
}
