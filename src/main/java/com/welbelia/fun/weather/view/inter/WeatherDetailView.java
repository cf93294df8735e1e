/*
 * States a weather detail page can be put in: current weather, loading, warning, failed, or empty
 * with a reason.
 */
package com.welbelia.fun.weather.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface WeatherDetailView extends BaseView {
    void showCurrentWeatherUi();

    void showLoadingWeatherDetailUi();

    void showWeatherWarningUi();

    void showFailWeatherDetailUi();

    void showEmptyWeatherDetailUi(String reason);
}
