/*
 * Fluent title-bar setup for weather pages; showSave and clickSave return WeatherTitleBarView, so
 * calls can be chained.
 */
package com.welbelia.fun.weather.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 配置WeatherView 的TitleBar
 */

public interface WeatherTitleBarView extends CaBaseTitleBarView<WeatherTitleBarView> {
    WeatherTitleBarView showSave(boolean show);

    WeatherTitleBarView clickSave(View.OnClickListener listener);
}
