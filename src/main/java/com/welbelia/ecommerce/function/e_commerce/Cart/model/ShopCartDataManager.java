/*
 * Stores and reads an IdentifyCardBean as a JSON string in a key-value store reached through
 * Helper_SpV2. It also builds an RxJava Observable that sends an order-creation request to the
 * merchant server. That request goes through a ModelSource, which is given two functions. The
 * first, from getPreHandleErrorcodeFunc, checks the raw server response with ServerResultParser
 * and emits the result data or an error. The second turns result-data JSON into an
 * OrderCreateSuccBean.
 */
package com.welbelia.ecommerce.function.e_commerce.Cart.model;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.Cart.model.bean.IdentifyCardBean;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.bean.OrderCreateSuccBean;
import com.welbelia.ecommerce.function.e_commerce.home.model.exception.OrderCreateException;
import com.welbelia.utils.helper.Helper_SpV2;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerResultParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ShopCartDataManager {

    /**
     * Both the getter and the setter use this key, so changing it leaves any value saved under the
     * old key unread.
     */
    public static final String KEY_RECEIVER_ID_BEAN = "KEY_RECEIVER_ID_BEAN";

    /**
     * Reads the stored JSON and parses it with Gson; returns null when nothing usable is stored.
     */
    public static IdentifyCardBean getIdentifyCardBean(Context context){
        Gson gson = new Gson();
        String s = (String) Helper_SpV2.get(context, KEY_RECEIVER_ID_BEAN, "");
        // The lookup's default is the empty string, and an empty result gives null instead of
        // being passed to Gson.
        return "".equals(s)? null : gson.fromJson(s, new TypeToken<IdentifyCardBean>()
        {}.getType());
    }

    /**
     * Overwrites any earlier value under the key. Gson writes a null bean as the JSON text null,
     * which reads back as null.
     */
    public static void setIdentifyCardBean(Context context,IdentifyCardBean bean){
        Gson gson = new Gson();
        Helper_SpV2.put(context, KEY_RECEIVER_ID_BEAN, gson.toJson(bean));
    }

    /**
     * Each string argument is passed unchanged to createOrders.getInstance, so products and the
     * other fields must already be in the form the server expects.
     */
    public static Observable<OrderCreateSuccBean> createOrderObservable(
            Context context, String merchantId, String module, String products,
            String logisticsMethodId, String receiverAddressId,String receiverName,String receiverPhone,String remark) {
        ServerOption merchantServerOption = ECommerce.getConfiguration().getMerchantServerOption();
        HttpRequestable httpRequestable = ECommerceServerInterface.createOrders.getInstance(merchantId, module, products, logisticsMethodId, receiverAddressId,receiverName,receiverPhone,remark);
        return new ModelSource<OrderCreateSuccBean, HttpRequestable>(context,
                merchantServerOption,
                httpRequestable, new Func1<String, OrderCreateSuccBean>() {
            @Override
            public OrderCreateSuccBean call(String resultData) {
                // A null result maps to null here instead of being handed to Gson.
                if(resultData == null){
                    return null;
                }
                Gson gson = new Gson();
                return gson.fromJson(resultData, new TypeToken<OrderCreateSuccBean>()
                {}.getType());
            }
        }).
                setTimeout(60000).
                setPreHandleErrorcodeFunc(getPreHandleErrorcodeFunc()).
                setLogMode(true, true).
                setMode(ModelSource.MODE_N).Observable();
    }


    /**
     * Parsing happens inside Observable.create, so it runs again for every subscription. A valid
     * response with a success status emits the result data and completes. A valid response with
     * failure statuses errors with an OrderCreateException. A valid response with neither emits
     * null and completes. An unparseable response errors with ServerResultFormatException.
     */
    private static Func1<String, Observable<String>> getPreHandleErrorcodeFunc() {
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String result) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ServerResultParser serverReturnParser = new ServerResultParser(result);
                        if (serverReturnParser.isResultValid()) {
                            if (null != serverReturnParser.getSuccRequestStatus()) {
                                subscriber.onNext(serverReturnParser.getResultData());
                                subscriber.onCompleted();
                            } else {
                                ArrayList<RequestStatus> requestStatuses = serverReturnParser.getFailRequestStatuses();
                                // Only the first failure status reaches the exception, together
                                // with the raw result data; any later statuses are dropped.
                                if (requestStatuses.size() > 0) {
                                    RequestStatus status = requestStatuses.get(0);
                                    subscriber.onError(new OrderCreateException(status,serverReturnParser.getResultData()));
                                } else {
                                    // Having no status of either kind counts as completion, not as
                                    // an error, so subscribers must accept a null value.
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            }
                        } else {
                            subscriber.onError(new ServerResultFormatException());
                        }
                    }
                });
            }
        };
    }
}
