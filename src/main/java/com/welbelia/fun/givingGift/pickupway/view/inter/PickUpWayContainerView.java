/*
 * Contract for the activity that hosts the pick-up-way fragments. It combines page navigation,
 * user-authority prompts, both date-time picker interfaces and app-page hosting. It adds access to
 * the shared title bar and a way to record the current fragment. The base fragments cast their
 * activity to this type in onAttach.
 */
package com.welbelia.fun.givingGift.pickupway.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.givingGift.R;

public interface PickUpWayContainerView extends CaBaseContainerView, PickUpWayPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView {

    /**
     * Error text the base fragments throw when their activity does not implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现PickUpWayContainerView接口";

    /**
     * Interface fields are implicitly static final, so this is a constant: the frame id that
     * PickUpWayBaseFragmentBuilder returns as its container.
     */
    int mContainerResID = R.id.containerFl_pickupway_activity_main;

    PickUpWayTitleBarView getPickUpWayToolBarView();
    /**
     * The base fragments call this from onViewCreated, after renewing the bar.
     */
    void setCurrentFragment(PickUpWayBaseView fragment);
}
