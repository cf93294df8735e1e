/*
 * Contract for the screen that hosts the door-access info sub-pages. It gathers page starting,
 * bad-authority handling, two date-time pickers and app-page container duties from its parent
 * interfaces. It adds a way to set the visible sub-page and to reach its title bar. Sub-pages
 * implement OpenDoorInfoBaseView, so the host can forward back presses and activity results to
 * whichever one was set last.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.R;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

/**
 * 门禁信息容器页面的接口
 */
public interface OpenDoorInfoContainerView extends CaBaseContainerView, OpenDoorInfoPageStarterView, UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1
        , AppPageContainerView
{
	//-------------------------------必须实现的成员 start---------------------
	/** 该fragment所在的activity必须继承自FragmentActivity，且实现OpenDoorInfoContainerView接口 */
	public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现OpenDoorInfoContainerView接口";
	/**
	 * As an interface field this id is implicitly public static final, so every implementer shares
	 * the same container view id.
	 */
	public static final int mContainerResID = R.id.containerFl_opendoorinfo_activity_main;
	//-------------------------------必须实现的成员 end---------------------

	/**当前显示的子页面*/
	//UI界面方法 start=======================================
	public void setCurrentFragment(OpenDoorInfoBaseView baseFragment ) ;
	public OpenDoorInfoTitleBarView getOpenDoorInfoToolBarView();
	//UI界面方法 end=======================================

}
