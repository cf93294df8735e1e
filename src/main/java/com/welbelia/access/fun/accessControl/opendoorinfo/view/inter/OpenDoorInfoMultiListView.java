/*
 * Paged variant of the list contract, with the same states and selection callback, but the loading
 * state is told which kind of load is running.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.utils.mvp.BaseView;

public interface OpenDoorInfoMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
	public void showFailOpenDoorInfoListUi();

	public void showOpenDoorInfoListUi();

	public void showEmptyOpenDoorInfoListUi();

	/**
	 * The three flags separate a first-page load, a refresh and a load of further pages, so one
	 * method can drive different indicators.
	 */
	public void showLoadingOpenDoorInfoListUi(boolean isFirstPage, boolean isRefreshing, boolean isLoadingMore);

	public void showSelectedOpenDoorInfoUiAction(OpenDoorInfoBean openDoorInfoBean);

}
