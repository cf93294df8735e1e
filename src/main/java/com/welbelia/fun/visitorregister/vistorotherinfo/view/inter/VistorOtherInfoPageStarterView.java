/*
 * Adds this module's navigation to AppPageStarterView. The detail page is opened by id and the
 * list page from a calling fragment, each returning an Observable of an rx_activity_result Result
 * typed to that fragment. Further methods leave the module, go back one page, or go back a given
 * number of pages in the stack.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

public interface VistorOtherInfoPageStarterView extends AppPageStarterView {
    <T extends Fragment> Observable<Result<T>> showVistorOtherInfoDetailPage(Context context,
                                                                             T from,
                                                                             String vistorOtherInfoId);

    <T extends Fragment> Observable<Result<T>> showVistorOtherInfoListPage(Context context, T from);

    /**
     * 退出VistorOtherInfo模块
     */
    void exitVistorOtherInfoModule();

    /**
     * 回到上一页。具体效果视实现而定。一般会关闭当前页面
     *
     */
    void pageBack();

    /**
     * 回到页面栈的倒数第几个页面
     *
     * @param pageCountFromBack 即页面栈中的倒数第几个页面
     */
    void goBackPage(int pageCountFromBack);

}
