/*
 * Contract for changing a work order's status: success and failure callbacks report the status
 * code, and the view can also show a submit check and close the page.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.view.inter.OtUserView;
import com.welbelia.utils.mvp.BaseView;

/**
 * <PRE>
 * 描述 : 修改单据的状态
 *
 * </PRE>
 */
public interface OtWorkOrderUpdateStatusOpsView extends BaseView, UserBadAuthorityView<UserInterface>, OtUserView {

    void showUpdateStatusSuccUi(int statusCode);

    /**
     * A failure carries an error code as well as the attempted status code.
     */
    void showUpdateStatusFailUi(int statusCode,int errorCode);

    void showSubmitCheckUi();

    void closePage();
}
