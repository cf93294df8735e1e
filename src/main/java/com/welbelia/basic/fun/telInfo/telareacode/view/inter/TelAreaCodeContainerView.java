/*
 * Contract for the activity that hosts the area-code fragments. It joins the container, authority,
 * page-starter and date-picker roles, and adds access to the title bar and a record of the current
 * fragment.
 */
package com.welbelia.basic.fun.telInfo.telareacode.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.R;
import com.welbelia.fun.appPage.view.inter.AppPageContainerView;

/**
 * TelAreaCodeContainerActivity 接口规范 接口中定义了针对TelAreaCodeContainerActivity 的 业务操作方法
 */

public interface TelAreaCodeContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface>, TelAreaCodePageStarterView, DateTimePickerView, DateTimePickerView1, AppPageContainerView {

    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现TelAreaCodeContainerView接口";
    /**
     * Interface fields are implicitly static final, so every implementer shares this container
     * view id.
     */
    int mContainerResID = R.id.containerFl_telareacode_activity_main;

    TelAreaCodeTitleBarView getTelAreaCodeToolBarView();

    /**
     * Takes a TelAreaCodeBaseView, the type that declares the back-press and activity-result
     * methods.
     */
    void setCurrentFragment(TelAreaCodeBaseView fragment);

}
