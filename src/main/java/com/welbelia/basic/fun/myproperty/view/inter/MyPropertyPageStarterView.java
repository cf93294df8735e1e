package com.welbelia.basic.fun.myproperty.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 打开各个子页面，打开页面只请求容器完成，因此，所有打开页面的操作都放置在此
 *
 */
public interface MyPropertyPageStarterView extends AppPageStarterView {


    /**
     * 退出
     */
    void exitMyPropertyModule();

    /**
     * 返回之前page级
     */
    void goBackPage(int pageDeep);

    /**
     * 返回上一标准页
     */
    void pageBack();

    /*----------------------------------------------
     * MyProperty标准页
     *----------------------------------------------*/

   <T extends Fragment> Observable<Result<T>> showMyPropertyListPage(Context context, T fragment);

    <T extends Fragment> Observable<Result<T>> showMyPropertyDetailPage(Context context, T fragment, String id);

}
