/*
 * View callbacks for the open-door-user list: loading, empty, failed and filled states, plus a
 * hook for when an entry is picked.
 */
package com.welbelia.access.fun.accessControl.opendooruser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 开门用户列表模块P-V层接口
 */

public interface OpenDoorUserListView extends
		BaseView,
		UserBadAuthorityView<UserInterface> {

	void showEmptyOpenDoorUserListUi();

	void showFailOpenDoorUserListUi();

	void showOpenDoorUserListUi();

	void showLoadingOpenDoorUserListUi();

	/**
	 * Receives the chosen bean itself rather than an index or id.
	 */
	void showSelectedOpenDoorUserUiAction(OpenDoorUserBean selectedOpenDoorUserBean);
}
