/*
 * View for weather edit operations: the presenter reports the outcome for each EditWeatherArg and
 * passes the server ResultBean on success.
 */
package com.welbelia.fun.weather.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.weather.model.WeatherServerInterface;
import com.welbelia.fun.weather.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface WeatherOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    public void showEditWeatherSuccUi(WeatherServerInterface.EditWeatherArg editWeatherUi,
                                      ResultBean resultBean);

    public void showEditWeatherFailUi(WeatherServerInterface.EditWeatherArg editWeatherUi);
}
