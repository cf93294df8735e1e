/*
 * Connects a view to the stored-order upload flow in PayFailDataManager. attachView registers a
 * local broadcast receiver for the two result actions. uploadUnSendOrder then starts an upload
 * with the request function given at construction, and the resulting broadcast returns through the
 * receiver to the view's succ or fail callback. Because the broadcast is app-wide, every attached
 * presenter hears the outcome of any upload, including one started elsewhere.
 */
package com.welbelia.pay.paypal.pay_fail.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.paypal.pay_fail.model.PayFailDataManager;
import com.welbelia.pay.paypal.pay_fail.model.bean.PayOrderResultBean;
import com.welbelia.pay.paypal.pay_fail.view.UploadOrderView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.L;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class UploadOrderPresenter extends BasePresenter<UploadOrderView> {
    /**
     * Same string as PayFailDataManager's storage key for the orders.
     */
    public static final String KEY_PAYED_BUT_NOT_NOTIFY_PAY_ORDER_LIST = "PayedButNotNotifyPayOrderList";
    /**
     * 已成功上傳訂單
     */
    public static final String ACTION__UPLOAD_UNFINISHED_ORDER__SUCC = "ACTION__UPLOAD_UNFINISHED_ORDER__SUCC";
    /**
     * 上傳訂單失敗
     */
    public static final String ACTION__UPLOAD_UNFINISHED_ORDER__FAIL = "ACTION__UPLOAD_UNFINISHED_ORDER__FAIL";

    private Subscription mCheckPaypalOrderSubscription;
    private BroadcastReceiver mBroadcastReceiver;

    /**
     * 上傳訂單的func
     */
    private Func1<PayOrder, Observable<PayOrderResultBean>> mPayOrderObservableFunc;

    /**
     * The function is handed to PayFailDataManager on each upload and must turn one order into an
     * observable of its server result.
     */
    public UploadOrderPresenter(Func1<PayOrder, Observable<PayOrderResultBean>> pPayOrderObservableFunc) {
        mPayOrderObservableFunc = pPayOrderObservableFunc;
    }

    /**
     * 注册上传订单结果广播
     *
     * @param pUploadOrderView
     */
    @Override
    public void attachView(UploadOrderView pUploadOrderView) {
        super.attachView(pUploadOrderView);

        //收到上传结果广播后通知view
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION__UPLOAD_UNFINISHED_ORDER__SUCC);
        intentFilter.addAction(ACTION__UPLOAD_UNFINISHED_ORDER__FAIL);
        // A new receiver is created on every attach, and detachView unregisters whichever one was
        // stored last.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case ACTION__UPLOAD_UNFINISHED_ORDER__SUCC:
                        uploadSucc();
                        break;
                    case ACTION__UPLOAD_UNFINISHED_ORDER__FAIL:
                        uploadFail();
                        break;
                }
            }
        };
        // Without an attached view there is no context, so the receiver is built but not
        // registered.
        if (!isViewAttached()) return;
        LocalBroadcastManager.getInstance(getView().getContext()).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unregistering needs the view's context, so it happens before super.detachView.
        if (!isViewAttached()) return;
        LocalBroadcastManager.getInstance(getView().getContext()).unregisterReceiver(mBroadcastReceiver);

        if (mCheckPaypalOrderSubscription != null && !mCheckPaypalOrderSubscription.isUnsubscribed()) {
            mCheckPaypalOrderSubscription.unsubscribe();
        }
        super.detachView(retainInstance);
    }

    /*
     * 添加到【已支付待通知後台訂單列表】
     *
     * @param PayOrder
     */
    public void addOrder(PayOrder PayOrder) {
        L.d("添加到【已支付待通知后台订单列表】");
        // With no view there is no context, so the order is not saved.
        if (!isViewAttached()) return;
        PayFailDataManager.addOrder(this.getView().getContext(), PayOrder);
    }

    /*
     * 上傳【已支付待通知後台訂單列表】
     */
    public void uploadUnSendOrder() {
        if (!isViewAttached()) return;
        // The outcome is not returned here. It arrives later as a broadcast, handled by the
        // receiver set up in attachView.
        PayFailDataManager.uploadPayPalOrder(this.getView().getContext(), mPayOrderObservableFunc);
    }

    private void uploadSucc() {
        // A result that arrives after the view is gone is dropped.
        if (isViewAttached()) getView().uploadOrderSucc();
    }

    private void uploadFail() {
        if (isViewAttached()) getView().uploadOrderFail();
    }
}
