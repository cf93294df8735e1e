/*
 * Merges the container, page-starter, bad-authority, both date-time-picker and app-page contracts
 * into one interface for the activity that hosts this module's fragments. Fragments fetch the
 * title bar from it and register themselves through setCurrentFragment, which hands the activity a
 * VistorOtherInfoBaseView.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.visitorregister.R;

/**
 * 实现本接口功能是：
 * <p>
 * 1、提供管理页面context的接口
 * <p>
 * 2、提供管理当前fragment的接口
 *
 */
public interface VistorOtherInfoContainerView extends CaBaseContainerView,
        VistorOtherInfoPageStarterView, UserBadAuthorityView<UserInterface>,
        DateTimePickerView, DateTimePickerView1, AppPageContainerView {

    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现VistorOtherInfoContainerView接口";

    /**
     * Id of the layout view that this module's fragments are placed in.
     */
    int mContainerResID = R.id.containerFl_vistorotherinfo_activity_main;

    //===================管理当前fragment================
    VistorOtherInfoTitleBarView getVistorOtherInfoToolBarView();

    void setCurrentFragment(VistorOtherInfoBaseView fragment);
}
