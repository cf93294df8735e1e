/*
 * Result callbacks for a withdraw request on a malfunction order, plus the base-view and
 * bad-authority handling inherited for UserInterface.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.MalfunctionServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface MalfunctionWithdrawView extends BaseView,
        UserBadAuthorityView<UserInterface> {
    /**
     * Each callback gets the WithdrawArg it concerns; only the success path also receives a
     * ResultBean.
     */
    void showMalfunctionWithdrawSuccUi(MalfunctionServerInterface.WithdrawArg withdrawArg, ResultBean result);

    void showMalfunctionWithdrawFailUi(MalfunctionServerInterface.WithdrawArg withdrawArg);

}
