/*
 * Two stateless forwarders for an AcTitleBarView's save control. Neither adds behaviour, and a
 * null title bar throws NullPointerException.
 */
package com.welbelia.access.fun.accessControl.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Static helpers taking the title bar as the first argument and forwarding to its own showSave and
 * clickSave.
 */
public final class AcTitleBarViewHelper {

	public static CaBaseTitleBarView showSave(AcTitleBarView titleBarView,boolean isShow){
		// Returns the AcTitleBarView result under the wider CaBaseTitleBarView type.
		return titleBarView.showSave(isShow);
	}

	/**
	 * The listener is passed on unchanged, null included.
	 */
	public static CaBaseTitleBarView clickSave(AcTitleBarView titleBarView, View.OnClickListener clickListener) {
		return titleBarView.clickSave(clickListener);
	}
}
