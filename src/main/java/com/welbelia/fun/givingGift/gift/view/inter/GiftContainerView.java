/*
 * Contract for the activity that hosts the gift pages. It merges page navigation, user login and
 * authority prompts, the date pickers, app-page handling and web opening into one type. It adds
 * the title bar and the current-page setter. Pages are placed into the layout with id
 * mContainerResID.
 */
package com.welbelia.fun.givingGift.gift.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.givingGift.R;

public interface GiftContainerView extends CaBaseContainerView, GiftPageStarterView,UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView, GivingGiftUserView, WebOpenView {
    /**
     * Layout id where gift page fragments are placed; as an interface field it is implicitly
     * static and final.
     */
    int mContainerResID = R.id.containerFl_gift_activity_main;

    /**
     * Warning text saying the fragment's activity must extend FragmentActivity and implement this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现GiftContainerView接口";

    GiftTitleBarView getGiftToolBarView();

    /**
     * Takes a GiftBaseView, the type that receives back-key and activity-result callbacks.
     */
    void setCurrentFragment(GiftBaseView baseFragment);
}
