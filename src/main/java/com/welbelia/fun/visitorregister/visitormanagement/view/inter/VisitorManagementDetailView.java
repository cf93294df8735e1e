package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * ==================================
 * Description: 访客管理详情的View接口
 * <p/>
 * ==================================
 */
public interface VisitorManagementDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

	/**
	 * 显示访客详情的空内容
	 */
	void showEmptyVisitorManagementDetailUi();

	/**
	 * 显示访客详情的内容
	 */
	void showVisitorManagementDetailUi();

	/**
	 * 显示访客详情失败的UI
	 */
	void showFailVisitorManagementDetailUi();

	/**
	 * 显示正在加载访客详情的UI
	 */
	void showLoadingVisitorManagementDetailUi();

}
