/*
 * Navigation contract for the module, built on AppPageStarterView: going back, going back with a
 * result code, leaving the module, and opening the list or detail page. The two page openers are
 * generic over the starting fragment. Each returns an rx_activity_result Observable of Result<T>,
 * so the caller receives the opened page's result tied to that fragment.
 */
package com.welbelia.fun.givingGift.pickupway.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * The detail opener needs a pickUpWayId; the list opener takes none.
 */
public interface PickUpWayPageStarterView extends AppPageStarterView {

    /**
     * 返回
     */
    void pageBack();

    /**
     * 设置页面结果，并退回上一页面
     */
    void goBackPage(int result);

    /**
     * 关闭该模块（pickUp）
     */
    void exitPickUpWayModule();



    /**
     * 显示取货方式列表页
     */
    <T extends Fragment> Observable<Result<T>> showPickUpWayListPage(Context context, T startage);

    /**
     * 显示取货方式详情页
     */
    <T extends Fragment> Observable<Result<T>> showPickUpWayDetailPage(Context context, T startage, String pickUpWayId);
}
