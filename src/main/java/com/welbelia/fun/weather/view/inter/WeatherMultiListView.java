/*
 * Paged weather list view that the presenter switches among list, loading, empty and failed states
 * and asks to act on a selected WeatherBean.
 */
package com.welbelia.fun.weather.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.weather.model.bean.WeatherBean;
import com.welbelia.utils.mvp.BaseView;

public interface WeatherMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {
    public void showWeatherListUi();

    /**
     * The three flags let one call decide separately whether to show the loading state and whether
     * a running refresh indicator keeps going.
     */
    public void showLoadingWeatherListUi(boolean showLoadingUI, boolean keepFresh, boolean isFirstPage);

    public void showEmptyWeatherListUi();

    public void showFailWeatherListUi();

    public void showSelectedWeatherUiAction(WeatherBean item);
}
