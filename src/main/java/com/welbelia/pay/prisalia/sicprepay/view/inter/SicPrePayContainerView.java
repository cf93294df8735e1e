/*
 * Defines what the host activity of these pages must provide: it joins the page-starting,
 * date-picker, authority and app-page contracts, switches the current page, and hands out the
 * shared title bar.
 */
package com.welbelia.pay.prisalia.sicprepay.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.pay.R;

public interface SicPrePayContainerView extends
        CaBaseContainerView,
        SicPrePayPageStarterView,
        UserBadAuthorityView<UserInterface>,
        DateTimePickerView,
        DateTimePickerView1,
        AppPageContainerView {

    /**
     * Warning text: the fragment's activity must extend FragmentActivity and implement this
     * interface.
     */
    public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现SicPrePayContainerView接口";

    /**
     * Resource id of the container layout.
     */
    public static final int mContainerResID = R.id.containerFl_sicprepay_activity_main;

    void setCurrentFragment(final SicPrePayBaseView fragmentClass);

    SicPrePayTitleBarView getSicPrePayToolBarView();


}
