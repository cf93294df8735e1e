/*
 * Declares what the activity hosting the visitor-management pages must provide, by combining
 * container, page-starting, bad-authority, date-picker and app-page view contracts into one
 * interface. It adds a title bar accessor, a record of the current fragment, and two constants: a
 * warning message and the layout id where every page of the module is placed.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.visitorregister.R;

/**
 * ==================================
 * Description: VisitorManagementContainerView
 * <p/>
 * ==================================
 */
public interface VisitorManagementContainerView extends CaBaseContainerView,
        VisitorManagementPageStarterView,
        UserBadAuthorityView<UserInterface>,
        // 日期选择功能
        DateTimePickerView, DateTimePickerView1,
        AppPageContainerView {
    /**
     * Interface fields are implicitly public static final, so this message and the container id
     * below are shared constants for every implementer.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现VisitorManagementContainerView接口";

    // 本模块内部所有页面的占位容器的id
    int mContainerResID = R.id.containerFl_visitormanagement_activity_main;

    /**
     * @return VisitorManagementTitleBarView
     */
    VisitorManagementTitleBarView getVisitorManagementToolBarView();

    /**
     * Receives the fragment now shown as a VisitorManagementBaseView, whose onActivityResult and
     * onBackPressed the base fragment is required to call.
     */
    void setCurrentFragment(VisitorManagementBaseView currentFragment);
}
