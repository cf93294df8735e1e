/*
 * Gathers everything the host activity of the open-door-user screens must provide. That covers
 * page starting, date pickers, bad-authority handling and the app-page container, plus access to
 * the title bar. It also lets the host be told which fragment is current.
 */
package com.welbelia.access.fun.accessControl.opendooruser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.R;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

/**
 * 开门用户模块需要实现的view
 */
public interface OpenDoorUserContainerView extends
		CaBaseContainerView,
		OpenDoorUserPageStarterView,
		UserBadAuthorityView<UserInterface>,
		DateTimePickerView,
		DateTimePickerView1,
		AppPageContainerView{
	/**
	 * Message text stating that the host activity must extend FragmentActivity and implement this
	 * interface.
	 */
	String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现OpenDoorUserContainerView接口";

	// 内建fragment的容器的resId
	int mContainerResID = R.id.containerFl_opendooruser_activity_main;

	/**
	 * Gives fragments the module's title bar so they can set it up for their own page.
	 */
	OpenDoorUserTitleBarView getOpenDoorUserToolBarView();

	/**
	 * Takes the fragment now on screen, typed as OpenDoorUserBaseView.
	 */
	void setCurrentFragment(OpenDoorUserBaseView fragment);

}
