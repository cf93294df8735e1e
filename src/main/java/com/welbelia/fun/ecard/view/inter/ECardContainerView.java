/*
 * Contract the ECard host activity fulfils, gathering page navigation, authority UI, date and time
 * pickers, app pages and web opening into the one type that ECard base fragments cast their
 * activity to.
 */
package com.welbelia.fun.ecard.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.ecard.impl.R;

public interface ECardContainerView extends CaBaseContainerView, ECardPageStarterView,
		UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView, WebOpenView {

	public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现ECardContainerView接口";
	public static final int mContainerResID = R.id.containerFl_ecard_activity_main;

	/**
	 * Base fragments call this from onViewCreated, so the fragment whose view was created most
	 * recently is the current one.
	 */
	void setCurrentFragment(ECardBaseView fragment);

	ECardTitleBarView getECardToolBarView();

}
