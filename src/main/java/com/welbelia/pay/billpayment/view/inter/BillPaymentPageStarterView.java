package com.welbelia.pay.billpayment.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 功能: pageStarter
 */

public interface BillPaymentPageStarterView extends AppPageStarterView {
    /**
     * 进入缴费列表详情页面.
     *
     * @param activityContext  上下文
     * @param resultReceiver   请求回调
     * @param billPaymentBean String
     * @return Observable
     */
    <T extends Fragment> Observable<Result<T>> showBillPaymentDetailPage(Context activityContext,
                                                                         T resultReceiver,
                                                                         String billPaymentBean);

    /**
     * 进入缴费列表页面.
     *
     * @param activityContext  上下文
     * @param resultReceiver   请求回调
     * @return Observable
     */
    <T extends Fragment> Observable<Result<T>> showBillPaymentListPage(Context activityContext,
                                                                       T resultReceiver);


    /**
     * 页面回跳
     */
    void pageBack();

    /**
     * 隐藏键盘,并且退出模块
     */
    void exitBillPaymentModule();

    /**
     * 返回指定数量Fragment
     *
     * @param count 返回数量
     */
    void goBackPage(final int count);
}
