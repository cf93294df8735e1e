/*
 * Brings the contracts the merchant host screen must meet into one type: page starting,
 * bad-authority handling, two date-time pickers, app pages and a title bar. Fragments reach the
 * host through it and register themselves as the current fragment.
 */
package com.welbelia.MerchantModule.view.inter;

import com.welbelia.MerchantModule.R;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

public interface MerchantContainerView extends CaBaseContainerView, MerchantPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1,
        AppPageContainerView {
    /**
     * Chinese warning text: a fragment's hosting activity must extend FragmentActivity and
     * implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现MerchantContainerView接口";
    /**
     * Layout container id that merchant fragments are placed into.
     */
    public static final int mContainerResID = R.id.containerFl_merchant_activity_main;

    abstract void setCurrentFragment(MerchantBaseView fragment);

    abstract MerchantTitleBarView getMerchantToolBarView();
}
