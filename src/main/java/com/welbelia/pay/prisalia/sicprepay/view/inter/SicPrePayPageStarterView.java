/*
 * Navigation contract for the module: step back one page or several, leave the module, and open
 * the detail or list page, each returning an Observable that emits the started page's Result.
 */
package com.welbelia.pay.prisalia.sicprepay.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface SicPrePayPageStarterView extends AppPageStarterView {
    abstract void pageBack();

    abstract void goBackPage(int backFragments);

    void exitSicPrePayModule();

    /*detail*/
    <T extends  Fragment>Observable<Result<T>> showSicPrePayDetailPage(final Context context, final T fromFragment, final String targetSicPrePayUUID);
    /*list*/
    <T extends  Fragment> Observable<Result<T>> showSicPrePayListPage(final Context context, final T fromFragment);
}
