/*
 * Contract the meeting module's host activity implements: container and user-authority actions,
 * page navigation and date-time pickers, plus two members EmBaseFragment relies on.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.easyMeeting.R;
import com.welbelia.fun.easyMeeting.view.base.EmBaseFragment;

/* 本中定义了所有和容器以及作为fragments状态栈的activity有关的ui动作的接口都有下面的接口定义以及实现而来*/
public interface EmContainerView extends
                  CaBaseContainerView,
                  UserBadAuthorityView<UserInterface>,
                  EmPageStarterView,
                  DateTimePickerView1, DateTimePickerView {
    /**
     * Message for the rule that a fragment's host activity must extend FragmentActivity and
     * implement EmContainerView.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现EmContainerView接口";
    /**
     * Layout id of the frame that holds the module's fragments; EmFragmentBuilder returns it as
     * its container.
     */
    int mContainerResID= R.id.container_fl_em_activity_main;
    /**
     * Called by EmBaseFragment.onViewCreated so the host tracks which page is showing.
     */
    void setCurrentFragment(EmBaseFragment fragment);
    EmTitleBarView  getEmToolBarView();
}
