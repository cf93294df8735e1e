/*
 * Contract for the result of editing an ECard. On success it receives the EditECardArg together
 * with the server's ResultBean, and on failure only the argument, so the page can tell which edit
 * finished.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.ecard.model.ECardServerInterface;
import com.welbelia.fun.ecard.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 用于接收ECard操作的服务器返回的页面
 */
public interface ECardOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

	void showEditECardSuccUi(ECardServerInterface.EditECardArg arg, ResultBean resultBean);

	void showEditECardFailUi(ECardServerInterface.EditECardArg arg);
}
