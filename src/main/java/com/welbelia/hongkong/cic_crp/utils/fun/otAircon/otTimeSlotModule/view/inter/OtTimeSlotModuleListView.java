/*
 * Declares the screen callbacks the time slot list presenter drives: the loading, list, empty and
 * failure states, plus notice of a toggled slot. It also brings in the base view and the
 * bad-authority user view contracts.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean.OtTimeSlotModuleBean;
import com.welbelia.utils.mvp.BaseView;

public interface OtTimeSlotModuleListView extends BaseView, UserBadAuthorityView<UserInterface> {
    void showEmptyOtTimeSlotModuleListUi();

    void showFailOtTimeSlotModuleListUi();

    void showLoadingOtTimeSlotModuleListUi();

    void showOtTimeSlotModuleListUi();

    /**
     * Receives the bean right after its selected flag has been flipped.
     */
    void showSelectedOtTimeSlotModuleUiAction(OtTimeSlotModuleBean otTimeSlotModuleBean);
}
