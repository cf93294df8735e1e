/*
 * Declares view actions: closing the page, callPsPhone, and showing a not-provided-email state.
 */
package com.welbelia.hkUtils.pc_hk.view;

import com.welbelia.utils.mvp.BaseView;

public interface FindPassword8EmailView extends BaseView{

	void closePage();
	
	void callPsPhone();
	
	void showNotProvideEmailUiAction();
}
