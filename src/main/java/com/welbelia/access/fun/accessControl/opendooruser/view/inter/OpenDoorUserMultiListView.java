/*
 * The same list-state callbacks as the single-list view, for screens that show several list
 * fragments. Here the loading state carries paging context.
 */
package com.welbelia.access.fun.accessControl.opendooruser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 开门用户列表模块P-V层接口(显示多个fragment用)
 */

public interface OpenDoorUserMultiListView extends
		BaseView,
		UserBadAuthorityView<UserInterface> {

	void showEmptyOpenDoorUserListUi();

	void showFailOpenDoorUserListUi();

	void showOpenDoorUserListUi();

	/**
	 * Loading gets three flags: whether this is the first page, whether more items are being
	 * fetched, and whether the data is currently empty.
	 */
	void showLoadingOpenDoorUserListUi(boolean isFirstPage,boolean isMore,boolean isDataEmpty);

	void showSelectedOpenDoorUserUiAction(OpenDoorUserBean selectedOpenDoorUserBean);
}
