/*
 * Callbacks the presenter drives for the date list: loading, loaded, empty and failed states, plus
 * showing a chosen date. It also extends the user-authority view from which the presenter takes
 * the user.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model.bean.OtDateModuleBean;
import com.welbelia.utils.mvp.BaseView;

public interface OtDateModuleListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showEmptyOtDateModuleListUi();

    void showOtDateModuleListUi();

    void showFailOtDateModuleListUi();

    void showLoadingOtDateModuleListUi();

    void showSelectedOtDateModuleUiAction(OtDateModuleBean otDateModuleBean);

}
