/*
 * Extends AppPageStarterView with CICCoin navigation: back one page, back several pages, and leave
 * the module. It also opens the list or detail page for a target fragment, and each of these
 * returns an Observable that emits an rx_activity_result Result.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface CICCoinPageStarterView extends AppPageStarterView {

    void pageBack();

    void goBackPage(int backNum);

    void exitCICCoinModule();

    <T extends Fragment> Observable<Result<T>> showCICCoinListPage(Context context, T targetFragment);

    <T extends Fragment> Observable<Result<T>> showCICCoinDetailPage(Context context, T targetFragment, String cicCoinId);

}
