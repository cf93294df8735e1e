/*
 * Navigation contract for the ECard module: going back with or without a result code, leaving the
 * module, and opening the detail or list page for a requesting fragment, whose outcome arrives as
 * an Observable of rx_activity_result Results.
 */
package com.welbelia.fun.ecard.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface ECardPageStarterView extends AppPageStarterView {

    void goBackPage(int resultCode);

    void pageBack();

    void exitECardModule();

    /**
     * 起动ECard详情界面
     */
    public <T extends Fragment> Observable<Result<T>> showECardDetailPage(Context context, T requestFragment, String id);

    /**
     * 起动ECard列表界面
     */
    public <T extends Fragment> Observable<Result<T>> showECardListPage(Context context, T requestFragment);
}
