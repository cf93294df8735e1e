/*
 * Declares how a view opens the pages of the OT work-order flow. Each show method takes a Context
 * and a calling fragment and returns an RxJava Observable of rx_activity_result Result typed by
 * that fragment, so the caller subscribes to receive the page's outcome. Some pages also take an
 * order id, a status name or an order type.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import rx.Observable;

import rx_activity_result.Result;

public interface OtPageStarterView {

    /**
     * Key string shared by implementers for passing a signature path; its value equals its name.
     */
    public static final String EXTRA_Signature_path = "EXTRA_Signature_path";

    <T extends Fragment> Observable<Result<T>> showOtApply4TenantInfoPage(Context activity, T fragment);

    <T extends Fragment> Observable<Result<T>> showOtApply3TimeSlotConfirmPage(Context activity, T fragment);

    <T extends Fragment> Observable<Result<T>> showOtApply2TimeSlotSelectionPage(Context activity, T fragment);

    <T extends Fragment> Observable<Result<T>> showOtWorkOrderCancelOpsPage(Context activity, T fragment, String order_id);

    <T extends Fragment> Observable<Result<T>> showOtApplySignaturePage(Context activity, T fragment);

    <T extends Fragment> Observable<Result<T>> showOtWorkOrderDetailPage(Context activity, T fragment, String order_id, String order_status_name);

    <T extends Fragment> Observable<Result<T>> showOtOrderListPage(Context activity, T fragment, String orderType);

    void goBackPage(int count);

    void exitOtModule();

}
