/*
 * Lists the state callbacks for a paged CICCoin list, plus a selection callback that hands over
 * the chosen bean.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean.CICCoinBean;
import com.welbelia.utils.mvp.BaseView;

public interface CICCoinMultiListView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * Unlike the plain list view, loading carries flags for whether to show the indicator, whether
     * the first page is being fetched and whether a refresh is in progress.
     */
    void showLoadingCICCoinListUi(boolean showLoading, boolean isFirstPage, boolean isRefreshing);

    void showFailCICCoinListUi();

    void showEmptyCICCoinListUi();

    void showCICCoinListUi();

    void showSelectedCICCoinUiAction(CICCoinBean selectedCICCoinBean);
}
