/*
 * Callbacks for a staff member updating a malfunction; through the inherited interfaces the view
 * can also start malfunction pages and handle user-authority problems.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter.CrpMalfunctionPageStarterView;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionStaffOperationsView extends BaseView, UserBadAuthorityView<UserInterface>,CrpMalfunctionPageStarterView {

        /**
         * Receives the request argument together with the server's ResultBean.
         */
        void showStaffUpdateMalfunctionSuccUi(
                        MalfunctionServerInterface.StaffUpdateMalfunctionArg arg,
                        ResultBean resultBean);

        /**
         * Gets only the request argument, with no result object.
         */
        void showStaffUpdateMalfunctionFailUi(
                        MalfunctionServerInterface.StaffUpdateMalfunctionArg arg);
}
