/*
 * Contract of the activity that hosts MyProperty fragments. It combines page navigation,
 * user-authority handling, both date/time picker interfaces and the app page container. It adds
 * the warning text, the layout id for the fragment slot, the current-fragment hook and the toolbar
 * accessor.
 */
package com.welbelia.basic.fun.myproperty.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.R;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

/**
 * The base fragments keep a reference of this type after onAttach. They call setCurrentFragment
 * and getMyPropertyToolBarView from onViewCreated and forward every authority and picker call
 * here.
 */
public interface MyPropertyContainerView extends CaBaseContainerView, MyPropertyPageStarterView
        , UserBadAuthorityView<UserInterface>
        , DateTimePickerView, DateTimePickerView1, AppPageContainerView {

    /*----------------------------------------------
     * 通用String
     *----------------------------------------------*/

    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现MyPropertyContainerView接口";

    /*----------------------------------------------
     * 资源配置
     *----------------------------------------------*/
    //view容器id
    int mContainerResID = R.id.containerFl_myproperty_activity_main;

    /*----------------------------------------------
     * MyProperty工具方法
     *----------------------------------------------*/

    /**
     * 设置当前fragment
     * @param fragment 当前进入容器中的fragment
     */
    void setCurrentFragment(MyPropertyBaseView fragment);

    /*----------------------------------------------
     * MyProperty 级联方法（来自于各个子View的接口）
     *----------------------------------------------*/

    MyPropertyTitleBarView getMyPropertyToolBarView();

}
