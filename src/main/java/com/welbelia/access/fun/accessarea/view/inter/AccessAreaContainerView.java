/*
 * Contract for the activity hosting the access area pages. It combines page navigation, date and
 * time pickers, authority handling and app page hosting, and adds access to the title bar and
 * tracking of the current page fragment.
 */
package com.welbelia.access.fun.accessarea.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.access.R;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

public interface AccessAreaContainerView extends CaBaseContainerView, AccessAreaPageStarterView, UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView {

    /**
     * Warning text: the fragment's activity must extend FragmentActivity and implement this
     * interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现AccessAreaContainerView接口";

    /**
     * Interface fields are implicitly static and final, so this is a shared layout ID constant,
     * not per-instance state.
     */
    int mContainerResID = R.id.containerFl_accessarea_activity_main;

    /**
     * set current page fragment
     * @param fragment current page fragment
     */
    void setCurrentFragment(AccessAreaBaseView fragment);

    /**
     * @return accessarea tool bar view
     */
    AccessAreaTitleBarView getAccessAreaToolBarView();
}
