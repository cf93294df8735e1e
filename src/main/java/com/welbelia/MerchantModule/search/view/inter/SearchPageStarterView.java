/*
 * Navigation contract for the search module. Each show...Page method opens a page and returns an
 * Observable of rx_activity_result Result typed by the Fragment passed in, while the void methods
 * step back or leave the module.
 */
package com.welbelia.MerchantModule.search.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.search.model.bean.SearchConditionsBean;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface SearchPageStarterView extends AppPageStarterView {
    <T extends Fragment> Observable<Result<T>> showSearchResultPage(Context context, T modal, MerchantClass category, SearchConditionsBean conditions);

    <T extends Fragment> Observable<Result<T>> showSearchDetailPage(Context context, T modal, String searchId);

    <T extends Fragment> Observable<Result<T>> showSearchListPage(Context context, T modal);

    void pageBack();

    void goBackPage(int numberOfStep);

    void exitSearchModule();
}
