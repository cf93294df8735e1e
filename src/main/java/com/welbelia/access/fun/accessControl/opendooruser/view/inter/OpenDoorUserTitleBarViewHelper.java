/*
 * Static forwarders that call clickSave and showSave on an OpenDoorUserTitleBarView passed in as
 * an argument and return the bar's own result, typed as CaBaseTitleBarView.
 */
package com.welbelia.access.fun.accessControl.opendooruser.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 开门用户模块toolbar接口方法的静态转发
 */

public final class OpenDoorUserTitleBarViewHelper {

	/**
	 * Forwards to the interface method on the given title bar and returns its result.
	 */
	public static CaBaseTitleBarView clickSave(OpenDoorUserTitleBarView titleBar, View.OnClickListener listener) {
		return titleBar.clickSave(listener);
	}

	public static CaBaseTitleBarView showSave(OpenDoorUserTitleBarView titleBar, boolean iShow) {
		return titleBar.showSave(iShow);
	}

}
