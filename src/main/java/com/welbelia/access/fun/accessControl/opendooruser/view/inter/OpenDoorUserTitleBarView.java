/*
 * Submit-page title bar that adds a save button to the shared base bar. Each setter returns the
 * bar itself, so calls can be chained.
 */
package com.welbelia.access.fun.accessControl.opendooruser.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 开门用户模块提交页toolbar
 */

public interface OpenDoorUserTitleBarView extends CaBaseTitleBarView<OpenDoorUserTitleBarView> {
	// 保存按钮
	OpenDoorUserTitleBarView showSave(boolean iShow);

	OpenDoorUserTitleBarView clickSave(View.OnClickListener listener);

}
