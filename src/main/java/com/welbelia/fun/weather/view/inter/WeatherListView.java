/*
 * Single-page weather list view: the presenter switches it among list, loading, empty and failed
 * states and asks it to act on a selected WeatherBean.
 */
package com.welbelia.fun.weather.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.weather.model.bean.WeatherBean;
import com.welbelia.utils.mvp.BaseView;

public interface WeatherListView extends BaseView, UserBadAuthorityView<UserInterface> {
    public void showWeatherListUi();

    public void showLoadingWeatherListUi();

    public void showEmptyWeatherListUi();

    public void showFailWeatherListUi();

    public void showSelectedWeatherUiAction(WeatherBean item);
}
