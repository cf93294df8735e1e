/*
 * Navigation contract for the module: the list and detail pages return an Observable of
 * rx_activity_result Result for the target fragment, and the detail page also takes the locker id.
 */
package com.welbelia.access.fun.accesslocker.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * {@link AppPageStarterView}
 */
public interface AccessLockerPageStarterView extends AppPageStarterView {

    <T extends Fragment> Observable<Result<T>> showAccessLockerListPage(Context activity, T targetFragment);

    <T extends Fragment> Observable<Result<T>> showAccessLockerDetailPage(Context activity, T targetFragment, String accessLockerId);

    void pageBack();

    /**
     * Takes a page count, unlike pageBack.
     */
    void goBackPage(int pageNum);

    void exitAccessLockerModule();

}
