/*
 * Lists the four state callbacks for a single CICCoin list screen: loading, failure, empty and
 * loaded. showSelectedCICCoinUiAction hands over the bean the user picked so the view can act on
 * it.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean.CICCoinBean;
import com.welbelia.utils.mvp.BaseView;

public interface CICCoinListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingCICCoinListUi();

    void showFailCICCoinListUi();

    void showEmptyCICCoinListUi();

    void showCICCoinListUi();

    void showSelectedCICCoinUiAction(CICCoinBean selectedCICCoinBean);
}
