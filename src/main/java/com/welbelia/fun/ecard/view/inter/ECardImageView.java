/*
 * Image page contract with one callback each for the loading, empty, failed and loaded states of
 * an ECard image request.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 用于接收ECard图片获得的页面
 */
public interface ECardImageView extends BaseView, UserBadAuthorityView<UserInterface> {

	void showLoadingECardImageUi();

	void showEmptyECardImageUi();

	void showFailECardImageUi();

	void showECardImageUi();
}
