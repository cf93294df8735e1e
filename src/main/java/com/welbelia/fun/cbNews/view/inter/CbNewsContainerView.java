/*
 * Contract for the activity hosting news fragments. Besides page starting, authority screens and
 * date/time pickers, it supplies the title bar and records the current fragment. Both base
 * fragments set that fragment from onViewCreated.
 */
package com.welbelia.fun.cbNews.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.cbNews.R;

/**
 * Interface fields are implicitly public static final. Both base fragments throw the warning from
 * onAttach, and CbNewsFragmentBuilder reads the container id.
 */
public interface CbNewsContainerView extends CaBaseContainerView, CbNewsPageStarterView,
        UserBadAuthorityView<UserInterface>, DateTimePickerView1 {


    /**
     * fragment所在的activity不符合要求时的提示信息
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY =
            "该fragment所在的activity必须继承自FragmentActivity，且实现NewsContainerView接口";

    /** 所有fragment所在的容器layout的id*/
    int mContainerResID = R.id.containerFl_news_activity_main;

    /**
     * 获取该类型新闻的TitleBarView
     * @return
     */
    CbNewsTitleBarView getNewsToolBarView();

    /**
     * 设置当前显示的fragment
     */
    void setCurrentFragment(CbNewsBaseView currentFragment);


}
