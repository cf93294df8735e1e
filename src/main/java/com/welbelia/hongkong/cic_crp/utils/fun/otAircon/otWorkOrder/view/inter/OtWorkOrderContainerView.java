/*
 * Contract for the activity that hosts OT work-order fragments. It joins the container,
 * bad-authority, user, date-time picker and page-starter views, exposes a container resource id,
 * records which fragment is current and hands out the shared title bar.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.view.inter.OtUserView;

public interface OtWorkOrderContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>, OtUserView, DateTimePickerView1, OtPageStarterView{

    /**
     * Message text stating that a fragment's activity must extend FragmentActivity and implement a
     * container interface.
     */
    public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，" +
            "且实现RepairContainerView接口";
    public static final int mContainerResID = R.id.containerFl_ot_activity_main;

    /**
     * Lets the host track which work-order fragment is showing.
     */
    void setCurrentFragment(OtWorkOrderBaseFragment currentRepairBaseFragment);
    OtWorkOrderTitleBarView getRepairToolBarView();


}
