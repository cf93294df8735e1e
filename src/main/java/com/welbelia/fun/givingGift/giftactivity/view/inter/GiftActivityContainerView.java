/*
 * Host activity contract for the gift activity screens. It combines page navigation,
 * user-authority UI, date/time pickers and app-page container roles, and it adds access to the
 * shared title bar and a current-fragment slot.
 */
package com.welbelia.fun.givingGift.giftactivity.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.givingGift.R;

public interface GiftActivityContainerView extends CaBaseContainerView, GiftActivityPageStarterView, UserBadAuthorityView<UserInterface>,
        DateTimePickerView,DateTimePickerView1, AppPageContainerView {

    /**
     * Message the base fragments throw in onAttach when their host does not implement this
     * interface.
     */
    public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现GiftActivityContainerView接口";

    /**
     * Layout id of the fragment container, returned by
     * GiftActivityBaseFragmentBuilder.getContainerResID.
     */
    public static final int mContainerResID = R.id.containerFl_giftactivity_activity_main;

    /**
     * May return null; the base fragments check for it before calling renew.
     */
    GiftActivityTitleBarView getGiftActivityToolBarView();

    void setCurrentFragment(GiftActivityBaseView fragment);

}
