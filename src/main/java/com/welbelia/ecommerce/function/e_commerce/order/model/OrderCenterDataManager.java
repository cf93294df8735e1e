/*
 * Builds an Observable that fetches the customer service phone number from the merchant server. A
 * ModelSource combines the application context, the merchant server option and the request. It
 * passes the reply string through unchanged and adds a pre-handle step that turns "N/A", empty or
 * "anyType{}" replies into an error.
 */
package com.welbelia.ecommerce.function.e_commerce.order.model;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.order.EcOrderServerInterface;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class OrderCenterDataManager {

    /**
     * Each call builds a new request object, and ECommerce's application context and configuration
     * must already be set, since getConfiguration() is dereferenced with no null check.
     */
    public static Observable<String> getCustomTelObservable() {
        Context context = ECommerce.mApplicationContext;
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        EcOrderServerInterface.GetCustomerServiceTel request = new EcOrderServerInterface.GetCustomerServiceTel();
        // Identity mapper: the server's string reply is emitted unchanged.
        return new ModelSource<>(context, serverOption, request, new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        })
                .setIfThrowOutNetworkException(false)
                .setTimeout(60000)
                .setPreHandleErrorcodeFunc(getPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Emits the result and completes, or fails with NoSuchElementException when it is null or
     * empty (TextUtils.isEmpty covers null), "N/A" or "anyType{}". For example, a reply of "N/A"
     * reaches subscribers as an error rather than as a phone number.
     */
    private static Func1<String, Observable<String>> getPreHandleErrorcodeFunc() {
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String result) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        if ("N/A".equals(result)
                                || TextUtils.isEmpty(result)
                                || "anyType{}".equals(result)) {
                            subscriber.onError(new NoSuchElementException());
                        } else {
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        };
    }
}
