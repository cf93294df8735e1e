/*
 * Contract that the module's host activity fulfils: it combines page navigation, login and
 * authority handling, date/time pickers and web opening in one type. It also exposes the title bar
 * and a current-fragment slot, which the base fragments fill in onViewCreated.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.givingGift.R;

public interface GiftRedemptRecordContainerView extends CaBaseContainerView, GiftRedemptRecordPageStarterView, UserBadAuthorityView<UserInterface>,
        DateTimePickerView, DateTimePickerView1, AppPageContainerView, WebOpenView
{
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现GiftRedemptRecordContainerView接口";

    /**
     * As an interface field this is implicitly public static final; the module's fragment builders
     * use it as their container.
     */
    int mContainerResID = R.id.containerFl_giftredemptrecord_activity_main;

    GiftRedemptRecordTitleBarView getGiftRedemptRecordToolBarView();

    void setCurrentFragment(GiftRedemptRecordBaseView currentFragment);
}
