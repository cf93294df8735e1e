/*
 * Sets the contract that the activity hosting CICCoin fragments must implement. It merges page
 * navigation, authority handling, two date picker views, app page and web opening, gift and
 * activation views, and adds CICCoin hooks of its own. The warning text says the host activity
 * must extend FragmentActivity and implement this interface. Fragments go into the layout
 * container whose id is fixed here. The host records the current fragment and exposes its CICCoin
 * title bar.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.ciccoin.R;
import com.welbelia.fun.givingGift.gift.view.inter.GivingGiftUserView;
import com.welbelia.fun.userActivation.view.inter.UserActivationContainerView;

public interface CICCoinContainerView extends CaBaseContainerView ,CICCoinPageStarterView ,
        UserBadAuthorityView<UserInterface> ,
        DateTimePickerView ,DateTimePickerView1 ,
        AppPageContainerView ,
        GivingGiftUserView,
        WebOpenView,
        UserActivationContainerView {

    /**
     * 说明：该fragment所在的activity必须继承自FragmentActivity，且实现CICCoinContainerView接口
     */
    final static String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现CICCoinContainerView接口";
    final static int mContainerResID = R.id.containerFl_ciccoin_activity_main;

    /**
     * The fragment registered here is the CICCoinBaseView that the host can forward back presses
     * and activity results to.
     */
    void setCurrentFragment(CICCoinBaseView fragment);

    CICCoinTitleBarView getCICCoinToolBarView();

}
