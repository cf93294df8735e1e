package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * ==================================
 * Description: 访客列表展示的View接口
 * <p/>
 * ==================================
 */
public interface VisitorManagementMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
	/**
	 * 显示空的访客列表
	 */
	void showEmptyVisitorManagementListUi();

	/**
	 * 显示访客List获取成功
	 */
	void showVisitorManagementListUi();

	/**
	 * 显示获取访客列表失败的View
	 */
	void showFailVisitorManagementListUi();

	/**
	 * 显示正在加载的UI
	 * @param isRefresh 是否在进行下拉刷新列表操作
	 * @param isLoadMore 是否在进行上滑进行列表分页加载操作
	 * @param isFirstLoading 是否为首次加载
	 */
	void showLoadingVisitorManagementListUi(boolean isRefresh, boolean isLoadMore, boolean isFirstLoading);

	/**
	 * 显示选中的访客的详情窗口
	 */
	void showSelectedVisitorManagementUiAction(VisitorManagementBean visitormanagement);

}
