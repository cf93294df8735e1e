/*
 * Lists the callbacks a presenter drives on the detail screen, one per state (loading, failure,
 * empty and loaded content), plus authority failures from UserBadAuthorityView.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface CICCoinDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingCICCoinDetailUi();

    void showFailCICCoinDetailUi();

    void showEmptyCICCoinDetailUi();

    void showCICCoinDetailUi();

}
