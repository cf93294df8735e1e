/*
 * Defines a fluent title bar in which every method returns the bar itself. Visibility switches and
 * click listeners for the new-arrival, gifts-record, coin-record, rules and save buttons can
 * therefore be chained, on top of the generic CaBaseTitleBarView typed to this interface.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface CICCoinTitleBarView extends CaBaseTitleBarView<CICCoinTitleBarView> {

    CICCoinTitleBarView showNewArrival(boolean show);

    CICCoinTitleBarView showGiftsRecord(boolean show);

    CICCoinTitleBarView showCicCoinRecord(boolean show);

    CICCoinTitleBarView showRulesRegulations(boolean show);

    CICCoinTitleBarView showSave(boolean show);

    CICCoinTitleBarView clickNewArrival(View.OnClickListener listener);

    CICCoinTitleBarView clickGiftsRecord(View.OnClickListener listener);

    CICCoinTitleBarView clickCicCoinRecord(View.OnClickListener listener);

    CICCoinTitleBarView clickRulesRegulations(View.OnClickListener listener);

    CICCoinTitleBarView clickSave(View.OnClickListener listener);

}
