/*
 * View callbacks for the four states of the open-door-user detail screen: loading, failure, empty
 * and loaded. None of them pass the detail data itself.
 */
package com.welbelia.access.fun.accessControl.opendooruser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 开门用户详情模块P-V层接口
 */

public interface OpenDoorUserDetailView extends
		BaseView,
		UserBadAuthorityView<UserInterface> {
	void showFailOpenDoorUserDetailUi();

	void showEmptyOpenDoorUserDetailUi();

	void showOpenDoorUserDetailUi();

	void showLoadingOpenDoorUserDetailUi();
}
