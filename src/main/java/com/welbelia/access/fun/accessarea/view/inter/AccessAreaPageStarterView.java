package com.welbelia.access.fun.accessarea.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * Opens access area pages; the overloads that return an Observable report the opened page's result
 * back to the parent page.
 */
public interface AccessAreaPageStarterView extends AppPageStarterView {

    void exitAccessAreaModule();

    void pageBack();
    /**
     * retainPageCount is the number of pages to keep on the back stack.
     */
    void goBackPage(int retainPageCount);

    void showAcHome(Context context);

    /**
     * show accessarea list page
     */
    void showAccessAreaListPage(Context context);

    /**
     * show accessarea list page
     */
    <T extends Fragment> Observable<Result<T>> showAccessAreaListPage(Context context, T parentPage);

    /**
     * show accessarea detail page
     *
     * @param context current page context
     * @param parentPage parent page
     */
    <T extends Fragment> Observable<Result<T>> showAccessAreaDetailPage(Context context, T parentPage, String accessAreaId);
}
