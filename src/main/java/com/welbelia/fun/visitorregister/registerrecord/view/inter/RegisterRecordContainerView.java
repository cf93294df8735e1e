/*
 * Declares what an activity must provide to host the register-record fragments. It combines page
 * starting, bad-authority handling, two date-time picker contracts and app-page container
 * behaviour. It also exposes the title bar and loads a RegisterRecordBaseView fragment through
 * setCurrentFragment into the layout container named by mContainerResID.
 */
package com.welbelia.fun.visitorregister.registerrecord.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;
import com.welbelia.fun.visitorregister.R;

/**
 * 【访客登记-展示登记信息】容器示图：允许装载RegisterRecordBaseView类
 */

public interface RegisterRecordContainerView extends CaBaseContainerView
        , RegisterRecordPageStarterView, UserBadAuthorityView<UserInterface>, DateTimePickerView
        , DateTimePickerView1, AppPageContainerView {
    /**
     * Message stating that the hosting activity must extend FragmentActivity and implement this
     * interface. Like every interface field, it is implicitly public static final.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY =
            "该fragment所在的activity必须继承自FragmentActivity，且实现RegisterRecordContainerView接口";
    /**
     * 获取RegisterRecordTitleBarView
     * @return RegisterRecordTitleBarView
     */
    RegisterRecordTitleBarView getRegisterRecordToolBarView();

    /**
     * 要接收到的页面R.id参数
     */
     int mContainerResID = R.id.containerFl_registerrecord_activity_main;

    /**
     * 将RegisterRecordBaseView的实现类的Fragment设置到containerFl_registerrecord_activity_main
     * View中作为驱动层加载
     * @param registerRecordBaseView RegisterRecordBaseView的实现类的Fragment
     */
    void setCurrentFragment(RegisterRecordBaseView registerRecordBaseView);
}
