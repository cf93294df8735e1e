/*
 * Contract for the activity that hosts this module's fragments. It gathers page navigation, date
 * and time pickers, web pages, location permission and bad-authority handling into one type. It
 * adds the fragment container id, a hook for registering the current fragment so back and result
 * events can be routed to it, access to the title bar, and opening the in-app browser.
 */
package com.welbelia.access.fun.accesscredentials.inter;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.LocationPermissionView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.access.R;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

/**
 * 智能开锁界面容器
 *
 */

public interface AccessCredentialsContainerView extends CaBaseContainerView, AccessCredentialsPageStarterView, UserBadAuthorityView<UserInterface>, DateTimePickerView, DateTimePickerView1, AppPageContainerView, WebOpenView, LocationPermissionView {
    /**
     * Chinese warning text stating that a fragment's host activity must extend FragmentActivity
     * and implement this interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现AccessCredentialsContainerView接口";

    /**
     * fragment装载容器ID
     */
    int mContainerResID = R.id.containerFl_accesscredentials_activity_main;


    /**
     * Fragment的事件分发需要借助Activity，其中包含onActivityResult和onBackPressed事件。
     *
     * @param fragment 设置新的fragment
     */
    void setCurrentFragment(AccessCredentialsBaseView fragment);

    /**
     * 获取TitleBar
     *
     * @return 返回TitleBarView
     */
    AccessCredentialsTitleBarView getAccessCredentialsToolBarView();

    /**
     * 显示程序内部浏览器页面
     *
     * @param context 上下文
     */
    void showContentWebView(Context context);

}
