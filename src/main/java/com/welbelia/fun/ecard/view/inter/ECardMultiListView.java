/*
 * Same list states and selection callback as ECardListView, except that the loading callback takes
 * showStatus, showProgress and loadData flags whose handling is left to the implementing page.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.bean.ECardBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 用于接收ECardList的服务器返回的页面
 */
public interface ECardMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

	void showLoadingECardListUi(boolean showStatus, boolean showProgress, boolean loadData);

	void showEmptyECardListUi();

	void showFailECardListUi();

	void showECardListUi();

	void showSelectedECardUiAction(ECardBean eCardBean);
}
