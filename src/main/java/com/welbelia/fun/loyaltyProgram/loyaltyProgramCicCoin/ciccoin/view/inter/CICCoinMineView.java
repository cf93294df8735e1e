/*
 * Lists the four state callbacks for the user's own CICCoin screen (loading, failure, empty and
 * loaded), plus authority failures.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface CICCoinMineView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingCICCoinMineUi();

    void showFailCICCoinMineUi();

    void showEmptyCICCoinMineUi();

    void showCICCoinMineUi();

}
