/*
 * Describes how merchant pages are opened and closed. The show methods take the calling fragment
 * and return an rx_activity_result Observable, so the caller subscribes to get the result of the
 * opened page.
 */
package com.welbelia.MerchantModule.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface MerchantPageStarterView extends AppPageStarterView{
    /**
     * Goes back using a request code, apparently the one tied to an Rx result.
     */
    abstract void goBackPage(int rxRequestCode);

    abstract void pageBack();

    abstract void exitMerchantModule();

    /**
     * Opens a merchant's detail page for the given class and item and emits the result when that
     * page returns.
     */
    abstract <T extends Fragment> Observable<Result<T>> showMerchantDetailPage(Context context, T previousFragment, MerchantClass merchantClass, MerchantItem merchantItem);

    /**
     * Opens search within the given merchant class.
     */
    abstract <T extends Fragment> Observable<Result<T>> showSearchPage(Context context, T previousFragment, MerchantClass merchantClass);

    abstract <T extends Fragment> Observable<Result<T>> showMerchantListPage(Context context, T previousFragment);
}
