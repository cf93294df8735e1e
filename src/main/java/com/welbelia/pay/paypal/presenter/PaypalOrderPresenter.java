/*
 * Runs the full pay flow for one PayOrder by chaining a PayPal payment with an upload of the paid
 * order to the server. It acts as the view of both a PaypalAppPresenter and an
 * UploadOrderPresenter. It turns their callbacks into RxJava emissions by storing the subscriber
 * captured in each Observable.create. pay8PalPay either reuploads an order already in the unsent
 * list, or starts PayPal, records the returned order with the upload presenter and then uploads.
 * The final subscriber shows success or failure on the PaypalOrderView.
 */
package com.welbelia.pay.paypal.presenter;

import android.content.Intent;

import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.pay.R;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.paypal.pay_fail.model.PayFailDataManager;
import com.welbelia.pay.paypal.pay_fail.model.bean.PayOrderResultBean;
import com.welbelia.pay.paypal.pay_fail.presenter.UploadOrderPresenter;
import com.welbelia.pay.paypal.pay_fail.view.UploadOrderView;
import com.welbelia.pay.paypal.view.inter.PaypalAppView;
import com.welbelia.pay.paypal.view.inter.PaypalOrderView;
import com.welbelia.utils.mvp.BasePresenter;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class PaypalOrderPresenter extends BasePresenter<PaypalOrderView> implements PaypalAppView, UploadOrderView {
    private final PaypalAppPresenter mPaypalAppPresenter;
    private final PayOrder mPayOrder;
    private final UploadOrderPresenter mUploadOrderPresenter;
    private Subscription mPaypalSubscription;
    private Subscriber<? super PayOrder> mPaypalOrderSubscriber;
    private Subscriber<? super PayOrder> mUploadUnSendOrderSubscriber;
    private final boolean mIsLog;

    /**
     * The app presenter receives all its settings here, before attachView, where it reads them
     * into its configuration.
     */
    public PaypalOrderPresenter(PayOrder payOrder, Func1<PayOrder, Observable<PayOrderResultBean>> mPayPalPayOrder_API, String clientId, Locale languageMode, boolean releaseEnvironment, boolean isLog, boolean rememberUser) {
        mPayOrder = payOrder;
        mIsLog = isLog;

        mPaypalAppPresenter = new PaypalAppPresenter(clientId);
        mPaypalAppPresenter
                .setLanguageMode(languageMode)
                .setInReleaseEnvironment(releaseEnvironment)
                .setIfLog(mIsLog)
                .setRememberUser(rememberUser);


        mUploadOrderPresenter = new UploadOrderPresenter(mPayPalPayOrder_API);
        // The upload presenter is attached once here and detached in detachView; a later
        // attachView does not attach it again.
        mUploadOrderPresenter.attachView(this);
    }

    @Override
    public void attachView(PaypalOrderView view) {
        super.attachView(view);
        // Attaching the app presenter with this as its view starts the PayPal service and
        // subscribes to activity results, which this class takes from its own view.
        mPaypalAppPresenter.attachView(this);
    }

    @Override
    public void detachView(boolean retainInstance) {
        mPaypalAppPresenter.detachView(retainInstance);
        mUploadOrderPresenter.detachView(retainInstance);

        super.detachView(retainInstance);
        if (mPaypalSubscription != null && !mPaypalSubscription.isUnsubscribed()) {
            mPaypalSubscription.unsubscribe();
        }
    }

    public void pay8PalPay() {
        Observable<PayOrder> paypalOrderObservable;
        // 订单已在未发送列表中时，直接重新上传，不再发起PayPal支付
        final boolean containsKey = PayFailDataManager.isIncludeInUnSendList(getContext(), mPayOrder);
        if (containsKey) {
            paypalOrderObservable = getPayPalFinishResultObservable(mPayOrder);
        } else {
            paypalOrderObservable = getPaypalOrderObservable()
                    .doOnNext(new Action1<PayOrder>() { // 1 paypal支付订单
                        @Override
                        public void call(PayOrder payOrder) {
                            // The order, already carrying the transaction id and remark set in
                            // showPaypalSuccUiAction, is handed to the upload presenter before the
                            // upload starts.
                            mUploadOrderPresenter.addOrder(payOrder);
                        }
                    })
                    .flatMap(new Func1<PayOrder, Observable<PayOrder>>() { // 2 支付成功后异步上传服务器
                        @Override
                        public Observable<PayOrder> call(PayOrder paypalOrder) {
                            return getPayPalFinishResultObservable(paypalOrder);
                        }
                    });
        }

        // 发起支付，获取后台结果
        mPaypalSubscription = paypalOrderObservable
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PayOrder>() { // 3 处理订单支付结果
                    @Override
                    public void call(PayOrder payOrder) {
                        // A result arriving after the view detached is dropped.
                        if (!isViewAttached()) return;
                        dismissLoadingDialog();

                        String succMsg = PaypalOrderPresenter.this.getResourceString(R.string.payment_pay_success);
                        getView().showPayOrderSuccAction(mPayOrder, succMsg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        String errorMsg = PaypalOrderPresenter.this.getResourceString(R.string.payment_pay_fail);

                        dismissLoadingDialog();
                        // Any error, including a PayPal cancel or failure, ends here with the
                        // generic failure string.
                        getView().showPayOrderFailAction(mPayOrder, errorMsg);
                    }
                });
    }

    /**
     * callPaypal runs as soon as this observable is built, before anyone subscribes; the PayPal
     * callbacks use mPaypalOrderSubscriber without a null check, so the subscription must be in
     * place before the PayPal result returns.
     */
    private Observable<PayOrder> getPaypalOrderObservable() {
        // 1. 发起PayPal支付
        mPaypalAppPresenter.callPaypal(mPayOrder);

        // 2. PayPal APP支付后返回支付结果
        Observable<PayOrder> objectObservable = Observable.create(new Observable.OnSubscribe<PayOrder>() {
            @Override
            public void call(Subscriber<? super PayOrder> subscriber) {
                // Only the latest subscriber is kept, and the PayPal callbacks emit to it.
                mPaypalOrderSubscriber = subscriber;
            }
        });
        return objectObservable;
    }

    /* ======================================================================
    ---------------------------------------------------------------------------
    PayPal App的UI动作
    ---------------------------------------------------------------------------
    ====================================================================== */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (isViewAttached())
            getView().startActivityForResult(intent, requestCode);
    }

    @Override
    public void showPaypalSuccUiAction(PaymentConfirmation paymentConfirmation) {
        // The remark holds the confirmation as JSON and the transaction id is the PayPal payment
        // id, both set on the shared mPayOrder before it is emitted.
        mPayOrder.setPaymentRemark(paymentConfirmation.toJSONObject().toString());
        mPayOrder.setTransactionId(paymentConfirmation.getProofOfPayment().getPaymentId());
        mPaypalOrderSubscriber.onNext(mPayOrder);
        mPaypalOrderSubscriber.onCompleted();
    }

    @Override
    public void showPaypalFailUiAction(String errorMsg) {
        // The message is wrapped in an Exception, which reaches the error branch in pay8PalPay.
        mPaypalOrderSubscriber.onError(new Exception("paypal支付失败：" + errorMsg));
    }

    @Override
    public Observable<ActivityResultView.ActivityResultObj> createActivityResultObservable() {
        // Activity results of the outer view are passed to the app presenter, which subscribes to
        // them in its attachView.
        return getView().createActivityResultObservable();
    }

    /**
     * 向支付服务器上传支付完成后的订单信息
     */
    private Observable<PayOrder> getPayPalFinishResultObservable(PayOrder mPayOrder) {
        // 上传未发送列表中的订单
        mUploadOrderPresenter.uploadUnSendOrder();

        // The unsent-order upload starts before this observable is subscribed; the upload
        // callbacks skip a null subscriber, so a result that arrives first is not delivered.
        return Observable.create(new Observable.OnSubscribe<PayOrder>() {
            @Override
            public void call(Subscriber<? super PayOrder> subscriber) {
                mUploadUnSendOrderSubscriber = subscriber;
            }
        });
    }

    @Override
    public void uploadOrderSucc() {
        // Emits mPayOrder rather than any uploaded order, then completes.
        if (mUploadUnSendOrderSubscriber != null && !mUploadUnSendOrderSubscriber.isUnsubscribed()) {
            mUploadUnSendOrderSubscriber.onNext(mPayOrder);
            mUploadUnSendOrderSubscriber.onCompleted();
        }
    }

    @Override
    public void uploadOrderFail() {
        // Failure is reported the same way as success, so pay8PalPay shows the success message
        // even when the upload fails.
        if (mUploadUnSendOrderSubscriber != null && !mUploadUnSendOrderSubscriber.isUnsubscribed()) {
            mUploadUnSendOrderSubscriber.onNext(mPayOrder);
            mUploadUnSendOrderSubscriber.onCompleted();
        }
    }
}
