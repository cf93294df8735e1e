/*
 * Navigation for the gift module on top of the app-page starter: leave the module, step back one
 * or several pages, or open list, detail and redeem-detail pages. Each open returns an RxJava
 * Observable of an rx_activity_result Result typed to the starting fragment.
 */
package com.welbelia.fun.givingGift.gift.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface GiftPageStarterView extends AppPageStarterView {

    void exitGiftModule();

    /**
     * backCount is the number of pages to step back.
     */
    void goBackPage(int backCount);

    void pageBack();

    <T extends Fragment>
    Observable<Result<T>> showGiftListPage(Context context, T startFragment);

    <T extends Fragment>
    Observable<Result<T>> showGiftDetailPage(Context context, T startFragment, String giftId);

    <T extends Fragment>
    Observable<Result<T>> showGiftRedeemDetailPage(Context context, T startFragment, String redeemId);
}
