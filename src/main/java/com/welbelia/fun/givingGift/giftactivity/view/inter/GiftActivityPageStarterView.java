/*
 * Navigation contract for the gift activity module: leaving the module, going back one or several
 * pages, and opening the list or detail page. Page openers return an rx_activity_result Observable
 * of Result for the calling fragment.
 */
package com.welbelia.fun.givingGift.giftactivity.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface GiftActivityPageStarterView extends AppPageStarterView {

    void exitGiftActivityModule();

    /**
     * count is the number of pages to go back.
     */
    void goBackPage(int count);

    void pageBack();

    <T extends Fragment> Observable<Result<T>> showGiftActivityListPage(Context context, T callerFragment);

    <T extends Fragment> Observable<Result<T>> showGiftActivityDetailPage(Context context, T callerFragment, String giftActivityId);

}
