/*
 * Contract for the evaluation page: it reports a submitted evaluation, closes the page and shows
 * an estimated done time, and inherits the base, bad-authority, user and date-time picker views.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.DateTimePickerView1;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.view.inter.OtUserView;
import com.welbelia.utils.mvp.BaseView;

/**
 * <PRE>
 * 描述 : 评价页面
 *
 * </PRE>
 */
public interface DefectEvaluateOperatorView extends BaseView, UserBadAuthorityView<UserInterface>, OtUserView, DateTimePickerView1 {

    void showSubmitEvaluateSuccUi();

    void closePage();

    /**
     * The time arrives as a String, so any formatting happens before this call.
     */
    void showEstimatedDoneTimeUi(String estimatedDoneTime);

}
