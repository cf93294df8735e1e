/*
 * List page contract with callbacks for the loading, empty, failed and loaded states of the ECard
 * list, plus one that receives a selected ECardBean.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 用于接收ECardList的服务器返回的页面
 */
public interface ECardListView extends BaseView, UserBadAuthorityView<UserInterface> {

	void showLoadingECardListUi();

	void showEmptyECardListUi();

	void showFailECardListUi();

	void showECardListUi();

	void showSelectedECardUiAction(ECardBean eCardBean);
}
