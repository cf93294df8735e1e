/*
 * Builds RxJava Observables that load one product's details by id and a list of recommended
 * products for a user from the merchant server. Each method takes a request descriptor from
 * ECommerceServerInterface and a Gson parse function, then hands them to ModelSource. Both share
 * the same settings: network errors not thrown out, a 60 s timeout, full logging and MODE_N. Both
 * also use the same pre-handle function, built by createPreHandleErrorcodeFunc, which reads the
 * server's status envelope and either emits its data string or reports an error.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.model;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.ECommerceServerInterface;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductDetailObj;
import com.welbelia.ecommerce.function.e_commerce.bean.ProductObj;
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

public class EcProductDetailDataManager {

    /**
     * The request is keyed by productId, the merchant id from the current configuration and
     * userId, and the Observable emits one ProductDetailObj.
     */
    public static Observable<ProductDetailObj> getProductDetailObjObservable(String productId, final long userId){
        // Context : 上下文环境
        final Context context = ECommerce.mApplicationContext;

        // ServerOption : 服务器设置
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();

        // HttpRequestable : 请求的格式
        HttpRequestable httpRequestable
                = ECommerceServerInterface
                .getProductDetailsById
                .getInstance(productId, ECommerce.getConfiguration().getAppMerchantId(), userId);

        // Func1 : 解析数据的回调

        Func1<String, ProductDetailObj> func1=new Func1<String, ProductDetailObj>() {
            @Override
            public ProductDetailObj call(String result) {
                // Gson returns null for a null or empty input string, and the validity function
                // below then reports that null as invalid.
                ProductDetailObj data
                        = new Gson().fromJson(result, new TypeToken<ProductDetailObj>() {}.getType());
                return data;
            }
        };


        // 60000 is in milliseconds, so a request may run for up to 60 seconds.
        return new ModelSource<>(context, serverOption, httpRequestable, func1)
                .setIfThrowOutNetworkException(false)
                .setTimeout(60000)
                .setIsDataValidFun(new Func1<ProductDetailObj, Boolean>() {
                    @Override
                    public Boolean call(ProductDetailObj productDetailObj) {
                        // Only null counts as invalid, so an object whose fields are all missing
                        // still passes.
                        return productDetailObj != null;
                    }
                })
                .setPreHandleErrorcodeFunc(createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Unlike the detail request, this one needs only userId; the merchant id is not passed.
     */
    public static Observable<ArrayList<ProductObj>> getRecommendObservable(final long userId) {
        // 上下文 : Context
        final Context context = ECommerce.mApplicationContext;

        // 服务器属性 : ServerOption
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        // 请求类型 : HttpRequestable
        HttpRequestable httpRequestable = ECommerceServerInterface.getRecommend.getInstance(userId);

        // 解析转换
        Func1<String, ArrayList<ProductObj>> func1=new Func1<String, ArrayList<ProductObj>>() {
            @Override
            public ArrayList<ProductObj> call(String result) {
                // The TypeToken keeps the element type; parsing with a raw ArrayList would give
                // Gson map objects instead of ProductObj elements.
                ArrayList<ProductObj> products = new Gson().fromJson(result, new TypeToken<ArrayList<ProductObj>>() {}.getType());
                return products;
            }
        };

        return new ModelSource<>(context, serverOption, httpRequestable,func1)
                .setIfThrowOutNetworkException(false)
                .setTimeout(60000)
                .setIsDataValidFun(new Func1<ArrayList<ProductObj>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<ProductObj> productObjs) {
                        // An empty list is valid; only a null result is rejected.
                        return productObjs != null;
                    }
                })
                .setPreHandleErrorcodeFunc(createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Returns a function that wraps each raw response in a deferred Observable, so the parsing
     * runs only when it is subscribed, and each subscription parses the response again.
     */
    public static  Func1<String, Observable<String>> createPreHandleErrorcodeFunc(){

         Func1<String, Observable<String>>  preHandleErrorcodeFunc
                = new Func1<String, Observable<String>>(){

            @Override
            public Observable<String> call(final String result) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ServerResultParser serverResultParser
                                = new ServerResultParser(result);
                        // A response the parser cannot read as a status envelope ends the stream
                        // with ServerResultFormatException and emits nothing.
                        if(serverResultParser.isResultValid()){
                            // A success status takes priority: the data part is emitted as a
                            // string and the stream completes, even if failure statuses are also
                            // present.
                            if(null != serverResultParser.getSuccRequestStatus()){
                                subscriber.onNext(serverResultParser.getResultData());
                                subscriber.onCompleted();
                            }else {
                                ArrayList<RequestStatus> failRequestStatuses
                                        = serverResultParser.getFailRequestStatuses();
                                String resultData
                                        = serverResultParser.getResultData();
                                // Only the first failure status is reported; for example, with two
                                // failures, the one at index 0 goes into the exception together
                                // with the result data.
                                if(failRequestStatuses.size() > 0){
                                    RequestStatus requestStatus = failRequestStatuses.get(0);
                                    subscriber.onError(new EcProductDetailErrorCodeException(requestStatus, resultData));
                                }else {
                                    // With neither a success nor a failure status, null is emitted
                                    // as the data, and the parse and validity steps above turn
                                    // that into an invalid result.
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            }
                        }else {
                            subscriber.onError(new ServerResultFormatException());
                        }
                    }
                });
            }
        };

        return preHandleErrorcodeFunc;
    }
}
