/*
 * Contract for the activity that hosts the bill payment module. It joins page starting,
 * user-authority handling, two date-time pickers and app-page container behaviour, and adds access
 * to the title bar and a slot for the fragment being shown.
 */
package com.welbelia.pay.billpayment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

/**
 * 功能: 模块容器页面接口
 */

public interface BillPaymentContainerView extends CaBaseContainerView,
        BillPaymentPageStarterView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView,
        DateTimePickerView1,
        AppPageContainerView {
    /**
     * Message text for a fragment whose activity is not a FragmentActivity implementing this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，" +
            "且实现BillPaymentContainerView接口";

    BillPaymentTitleBarView getBillPaymentToolBarView();

    void setCurrentFragment(BillPaymentBaseView currentFragment);
}
