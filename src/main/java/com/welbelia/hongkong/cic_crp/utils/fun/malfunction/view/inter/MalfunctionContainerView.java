/*
 * Contract for the activity hosting the malfunction-management pages: it combines title bar, both
 * date-time pickers, bad-authority handling and page navigation, and swaps the visible page
 * through setCurrentFragment.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.R;

/**
 * 故障管理
 */

public interface MalfunctionContainerView extends CaBaseContainerView,
        DateTimePickerView1,
        DateTimePickerView,
        UserBadAuthorityView<UserInterface>,
        CrpMalfunctionPageStarterView {

    /**
     * Message text for when a page's host activity does not meet the fragment's requirements.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现SampleContainerView接口";

    /**
     * Interface fields are implicitly public static final, so every implementer shares this
     * container id.
     */
    int mContainerResID = R.id.container_fl_malfunction_activity_main;

    //获取该page的title栏
    MalfunctionTitleBarView getMalfunctionToolBarView();

    //定义本activity的各种Fragment的跳转
    void setCurrentFragment(MalfunctionBaseView fragment);



}
