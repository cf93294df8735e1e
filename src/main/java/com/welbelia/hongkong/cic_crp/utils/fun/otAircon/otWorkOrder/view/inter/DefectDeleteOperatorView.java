/*
 * Contract for the page that deletes a work order: it reports a successful delete and closes the
 * page, and inherits the base, bad-authority and user views.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.view.inter.OtUserView;
import com.welbelia.utils.mvp.BaseView;

/**
 * <PRE>
 * 描述 : 删除维修单的界面
 *
 * </PRE>
 */
public interface DefectDeleteOperatorView extends BaseView, UserBadAuthorityView<UserInterface>, OtUserView {

    /**
     * Called once the delete has succeeded.
     */
    void showDeleteMattersSuccUi();

    void closePage();

}
