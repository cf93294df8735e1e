/*
 * Contract for the activity that hosts search fragments. It combines navigation, authority-failure
 * handling, date/time pickers and app-page hosting, and adds the fragment container id,
 * current-fragment registration and the toolbar accessor.
 */
package com.welbelia.MerchantModule.search.view.inter;

import com.welbelia.MerchantModule.R;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

/**
 * 每个要包含{@link SearchBaseView} 的activity接口
 * 所有需要包含{@link SearchBaseView} 的activity必须实现此接口
 */
public interface SearchContainerView extends
        CaBaseContainerView
        ,SearchPageStarterView
        ,UserBadAuthorityView<UserInterface>
        ,DateTimePickerView
        ,DateTimePickerView1
        ,AppPageContainerView{
    /**
     * -------------------------------------------------引导并提醒要在此模块使用的东东-----------------------------
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY="该fragment所在的activity必须继承自FragmentActivity，且实现SearchContainerView接口";
    /**
     * Id of the layout frame that holds search fragments; SearchBaseFragmentBuilder returns it as
     * its container id.
     */
    int mContainerResID = R.id.containerFl_search_activity_main;

    /**
     * Both search base fragments call this from onViewCreated, so the fragment whose view was
     * created most recently becomes the current one.
     */
    void setCurrentFragment(SearchBaseView  fragment);

    /**
     * ---------------------------------------------提供以下服务----------------
     */
    SearchTitleBarView getSearchToolBarView();



}
