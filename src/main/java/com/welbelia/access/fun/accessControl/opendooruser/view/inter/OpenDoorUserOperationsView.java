/*
 * Result callbacks for editing an existing open-door user. Success receives the submitted edit
 * arguments plus the server ResultBean.
 */
package com.welbelia.access.fun.accessControl.opendooruser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accessControl.opendooruser.model.OpenDoorUserServerInterface;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 开门用户模块P-V层接口
 */

public interface OpenDoorUserOperationsView extends
		BaseView,
		UserBadAuthorityView<UserInterface> {
	// *****************************************************************************************
	// 编辑(修改)开门用户信息
	void showEditOpenDoorUserSuccUi(OpenDoorUserServerInterface.EditOpenDoorUserArg editOpenDoorUserArg,
			ResultBean resultBean);

	/**
	 * Failure gets back only the arguments that were sent, with no error detail.
	 */
	void showEditOpenDoorUserFailUi(OpenDoorUserServerInterface.EditOpenDoorUserArg editOpenDoorUserArg);

}
