/*
 * View for creating or editing a weather entry: the presenter shows the editor with an
 * UploadWeatherArg, then reports for that same argument either upload success, along with the
 * server ResultBean, or failure.
 */
package com.welbelia.fun.weather.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.weather.model.WeatherServerInterface;
import com.welbelia.fun.weather.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface WeatherCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    public void showWeatherEditorUI(WeatherServerInterface.UploadWeatherArg arg);

    public void showUploadEditedWeatherSuccUi(WeatherServerInterface.UploadWeatherArg arg, ResultBean resultBean);

    public void showUploadEditedWeatherFailUi(WeatherServerInterface.UploadWeatherArg arg);
}
