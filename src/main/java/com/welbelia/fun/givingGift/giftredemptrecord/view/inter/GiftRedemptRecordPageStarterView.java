/*
 * Navigation offered by the host: each show method takes the calling fragment and returns an
 * Observable of rx_activity_result Result typed to that fragment, through which callers read the
 * page's result. goBackPage, exitGiftRedemptRecordModule and pageBack cover leaving pages.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface GiftRedemptRecordPageStarterView extends AppPageStarterView
{

    <T extends Fragment> Observable<Result<T>> showGiftRedemptRecordListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showGiftRedemptRecordDetailPage(Context context, T fragment, String giftRedemptRecordId);

    <T extends Fragment> Observable<Result<T>> showGiftDetailPage(Context context, T fragment, String giftId);

    void goBackPage(int requestCode);

    void exitGiftRedemptRecordModule();

    void pageBack();
}
