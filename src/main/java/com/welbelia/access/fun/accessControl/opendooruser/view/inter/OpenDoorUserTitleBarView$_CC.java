package com.welbelia.access.fun.accessControl.opendooruser.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 开门用户模块toolbar接口方法的静态转发
 */

public final class OpenDoorUserTitleBarView$_CC {

	/**
	 * Forwards to the interface method on the given title bar and returns its result.
	 */
	public static CaBaseTitleBarView $default$clickSave(OpenDoorUserTitleBarView _this, View.OnClickListener listener) {
		return _this.clickSave(listener);
	}

	public static CaBaseTitleBarView $default$showSave(OpenDoorUserTitleBarView _this, boolean iShow) {
		return _this.showSave(iShow);
	}

}
