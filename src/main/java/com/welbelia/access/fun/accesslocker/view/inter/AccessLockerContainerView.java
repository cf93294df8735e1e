/*
 * Contract that the host activity of the access-locker fragments must meet. It covers page
 * starting, user-authority UI, both date/time picker interfaces and app-page container duties. It
 * also adds the title-bar and current-fragment hooks that the base fragments call from
 * onViewCreated.
 */
package com.welbelia.access.fun.accesslocker.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.R;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

public interface AccessLockerContainerView extends CaBaseContainerView, AccessLockerPageStarterView, UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView {

    /**
     * Same text that the base fragments throw when the host fails the check in onAttach.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现AccessLockerContainerView接口";
    //fragment对应的控件ID
    int mContainerResID = R.id.containerFl_accesslocker_activity_main;


    /**
     * Implementations may return null; the base fragments then skip renew.
     */
    AccessLockerTitleBarView getAccessLockerToolBarView();
    void setCurrentFragment(AccessLockerBaseView accessLockerBaseView);

}
