/*
 * Lets the tenant operation presenter report each order update back to the page, passing the
 * argument sent and, on success, the server's result; bad-authority callbacks come through
 * UserBadAuthorityView.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.page.userPart;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;

/**
 * 租户对报修单的操作（评价、取消、重新安排）的结果
 */
public interface MalUserOperationsView extends UserBadAuthorityView<UserInterface> {

    void showEditMalfunctionSuccUi(MalfunctionServerInterface.UpdateMalfunctionArg arg, ResultBean result);

    void showEditMalfunctionFailUi(MalfunctionServerInterface.UpdateMalfunctionArg arg);
}
