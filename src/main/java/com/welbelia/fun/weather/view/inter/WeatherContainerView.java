/*
 * Contract for the host of the weather pages, joining the base container, page navigation,
 * bad-authority handling and two date-time picker views; the host records the current page through
 * setCurrentFragment and hands out the weather title bar.
 */
package com.welbelia.fun.weather.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.weather.R;

/**
 * 不直接依赖于Activity的主页
 */

public interface WeatherContainerView extends CaBaseContainerView, WeatherPageStarterView,
        UserBadAuthorityView<UserInterface>
        , DateTimePickerView, DateTimePickerView1 {
    /**
     * Warning text: the hosting activity must extend FragmentActivity and implement this
     * interface.
     */
    public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现WeatherContainerView接口";
    /**
     * Implicitly static final; the layout id of the container that holds the pages.
     */
    int mContainerResID = R.id.containerFl_weather_activity_main;

    void setCurrentFragment(WeatherBaseView e);

    public WeatherTitleBarView getWeatherToolBarView();
}
