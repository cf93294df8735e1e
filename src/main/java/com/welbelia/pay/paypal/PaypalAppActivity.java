/*
 * Hosts the PayPal app payment. onCreate reads the client id, environment, logging, remember-user
 * and language settings and the order from PaypalDataManager's cache, then builds and attaches a
 * PaypalAppPresenter and asks it to call PayPal. Results from started activities reach the
 * presenter through an Observable whose subscriber is captured here. When the presenter reports
 * success or failure, the activity stops the PayPal service and finishes. One second later it
 * calls the order's callback on the main thread and then destroys the cache. The cache must
 * therefore exist before start is called, as PaypalAppPayment's constructors arrange.
 */
package com.welbelia.pay.paypal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.pay.OrderPayment;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.pay.paypal.model.PaypalDataManager;
import com.welbelia.pay.paypal.presenter.PaypalAppPresenter;
import com.welbelia.pay.paypal.view.inter.PaypalAppView;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PaypalAppActivity extends CaBaseActivity implements PaypalAppView {

    /**
     * Static, so the delayed callback chain stays referenced after this activity has finished;
     * each chain clears it when done.
     */
    private static Subscription mSubscription;
    /**
     * Only the latest subscriber to createActivityResultObservable is kept, and results that
     * arrive with no live subscriber are dropped.
     */
    private Subscriber<? super ActivityResultView.ActivityResultObj> mActivityResultObjSubscriber;

    private PaypalAppPresenter mPaypalAppPresenter;



    public static void start(Context context) {
        Intent starter = new Intent(context, PaypalAppActivity.class);
        // On Android, starting an activity from a non-Activity context requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.welbelia.pay.R.layout.activity_paypal_app);


        PaypalDataManager.Cache cache = PaypalDataManager.getCache();
        String clientId = cache.getClientId();
        boolean ifReleaseEnvironment = cache.isInReleaseEnvironment();
        boolean ifLog = cache.isLog();
        boolean ifRememberUser = cache.isRememberUser();

        mPaypalAppPresenter = new PaypalAppPresenter(clientId).setInReleaseEnvironment(ifReleaseEnvironment)
                .setIfLog(ifLog)
                .setRememberUser(ifRememberUser)
                .setLanguageMode(cache.getLanguageMode());
        mPaypalAppPresenter.attachView(this);
        mPaypalAppPresenter.callPaypal(PaypalDataManager.getCache().getPayOrder());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mActivityResultObjSubscriber != null && !mActivityResultObjSubscriber.isUnsubscribed()) {
            // The observable never completes here, so the same subscriber receives every later
            // result until it unsubscribes.
            ActivityResultView.ActivityResultObj resultObj = new ActivityResultView.ActivityResultObj(requestCode, resultCode, data);

            mActivityResultObjSubscriber.onNext(resultObj);
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showPaypalSuccUiAction(final PaymentConfirmation confirmation) {

        //支付成功
        dealResult(new Action1<OrderPayment.OnFragmentCallBack>() {
            @Override
            public void call(OrderPayment.OnFragmentCallBack backShow) {
                if(backShow != null) {
                    PaypalDataManager.Cache cache = PaypalDataManager.getCache();
                    PayOrder payOrder = cache.getPayOrder();
                    // The confirmation's string form is stored on the cached order as its payment
                    // remark before paySucc receives the order. The cache is still present here
                    // because destroyCache runs after this action.
                    payOrder.setPaymentRemark(confirmation.toString());
                    backShow.paySucc(payOrder, PaypalAppPayment.PAYMENT_TYPE, PaypalAppPayment.SUCC_CODE_NORMAL);
                }
            }
        });
    }

    @Override
    public void showPaypalFailUiAction(final String failCode) {

        //支付失败
        dealResult(new Action1<OrderPayment.OnFragmentCallBack>() {
            @Override
            public void call(OrderPayment.OnFragmentCallBack backShow) {
                if(backShow != null) {
                    backShow.PayFail(getClass().getSimpleName(), failCode);
                }
            }
        });
    }

    @Override
    public Observable<ActivityResultView.ActivityResultObj> createActivityResultObservable() {
        return Observable.create(new Observable.OnSubscribe<ActivityResultView.ActivityResultObj>() {
            @Override
            public void call(Subscriber<? super ActivityResultView.ActivityResultObj> subscriber) {
                // Nothing is emitted on subscribe; the subscriber is only stored for
                // onActivityResult to use.
                mActivityResultObjSubscriber = subscriber;
            }
        });
    }

    /**
     * 处理支付结果,延迟一秒后回调并清除缓存
     */
    private void dealResult(Action1<OrderPayment.OnFragmentCallBack> action) {
        final PaypalDataManager.Cache cache = PaypalDataManager.getCache();

        // Without a cache there is no callback to deliver, so the service is not stopped and the
        // activity does not finish.
        if(cache == null)
            return;

        final OrderPayment.OnFragmentCallBack callBackShow = cache.getPayOrderCallBack();

        //停止 paypal service
        stopService(new Intent(this, PayPalService.class));
        // The activity finishes right away, and the callback is delivered on the main thread after
        // the one-second delay, separate from this activity's lifetime.
        finish();

        mSubscription = Observable.just(callBackShow)
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(action)
                .doOnNext(new Action1<OrderPayment.OnFragmentCallBack>() {
                    @Override
                    public void call(OrderPayment.OnFragmentCallBack backShow) {
                        // Runs after the result action, which reads the cached order, so the cache
                        // can be destroyed only at this point.
                        PaypalDataManager.destroyCache();
                    }
                }).subscribe(new Action1<OrderPayment.OnFragmentCallBack>() {
                    @Override
                    public void call(OrderPayment.OnFragmentCallBack backShow) {
                        // The chain carries a single value; clearing the static field lets the
                        // next payment assign its own subscription.
                        mSubscription.unsubscribe();
                        mSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();

                        mSubscription.unsubscribe();
                        mSubscription = null;
                    }
                });
    }
}
