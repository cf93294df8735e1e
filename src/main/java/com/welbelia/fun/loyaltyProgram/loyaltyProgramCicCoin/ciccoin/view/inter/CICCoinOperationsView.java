/*
 * Lists the result callbacks for editing a CICCoin through the server. Success receives both the
 * original EditCICCoinArg and the server's ResultBean, while failure receives only the argument,
 * so either outcome can be matched to its request.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.CICCoinServerInterface;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface CICCoinOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showEditCICCoinSuccUi(CICCoinServerInterface.EditCICCoinArg args, ResultBean result);

    void showEditCICCoinFailUi(CICCoinServerInterface.EditCICCoinArg args);

}
