/*
 * Callbacks a presenter uses to drive the open-door-user creation screen. It first shows the
 * editor for the given upload arguments, then reports success with the server ResultBean, or
 * failure.
 */
package com.welbelia.access.fun.accessControl.opendooruser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accessControl.opendooruser.model.OpenDoorUserServerInterface;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 开门用户创建模块P-V层接口
 */

public interface OpenDoorUserCreatorView extends
		BaseView,
		UserBadAuthorityView<UserInterface> {
	// *****************************************************************************************
	// 编辑开门用户信息
	void showOpenDoorUserEditorUI(OpenDoorUserServerInterface.UploadOpenDoorUserArg uploadOpenDoorUserArg);

	/**
	 * Receives the same upload arguments alongside the server result, so the view knows which
	 * submission succeeded.
	 */
	void showUploadEditedOpenDoorUserSuccUi(OpenDoorUserServerInterface.UploadOpenDoorUserArg args,
			ResultBean bean);

	/**
	 * Failure carries only the arguments that were sent, with no error detail.
	 */
	void showUploadEditedOpenDoorUserFailUi(OpenDoorUserServerInterface.UploadOpenDoorUserArg args);

}
