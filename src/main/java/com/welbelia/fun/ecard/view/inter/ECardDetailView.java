/*
 * Detail page contract with one callback each for the loading, empty, failed and loaded states of
 * an ECard detail request.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 用于接收ECard详情的服务器返回的页面
 */
public interface ECardDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

	void showLoadingECardDetailUi();

	void showEmptyECardDetailUi();

	void showFailECardDetailUi();

	void showECardDetailUi();
}
