/*
 * Supplies Func1 steps for an RxJava chain that turn a raw server reply string into an Observable.
 * One step passes the reply through unchanged; the other checks it with ServerResultParser. The
 * checking step emits the reply's result data on success, fails with HkUtilsErrorCodeException on
 * a reported failure, and fails with HkUtilsBgErrorException when the reply is invalid.
 */
package com.welbelia.hkUtils.pc_hk.model.error;

import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerResultParser;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class HkUtilsStatusCodesHandler {//后台统一返回的错误对象的处理类

    /** 统一错误错误码对应处理方法,直接返回原值
     * @return 可对返回的json做统一处理，不做特殊处理，直接返回json。
     * */
    public static Func1<String, Observable<String>>
    getPerHandleErrorCodeFuncInstance_DontDeal() {
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String responseBody) {
                return Observable.just(responseBody);
            }
        };
    }


    /** 统一错误返回对应处理方法
     * */
    public static Func1<String, Observable<String>> getPerHandleErrorCodeFunc() {
        return new Func1<String, Observable<String>>() {
            @Override
            //解析后台返回结果，结果无效时抛出异常
            public Observable<String> call(final String result) {

                // Parsing runs on each subscription rather than when call is invoked, so nothing
                // is parsed until something subscribes.
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ServerResultParser serverResultParser
                                = new ServerResultParser(result);
                        if (serverResultParser.isResultValid()) {
                            RequestStatus succRequestStatus
                                    = serverResultParser.getSuccRequestStatus();
                            String resultData = serverResultParser.getResultData();
                            // A success status wins even if failure statuses are also present.
                            if (succRequestStatus != null) {//存在成功状态视为成功的信息
                                subscriber.onNext(resultData);
                                subscriber.onCompleted();
                            } else {
                                ArrayList<RequestStatus> failRequestStatus
                                        = serverResultParser.getFailRequestStatuses();
                                if (failRequestStatus.size() > 0) {
                                    // Only the first failure status is kept; any later ones are
                                    // dropped.
                                    RequestStatus errorRequestStatus = failRequestStatus.get(0);
                                    subscriber.onError(new HkUtilsErrorCodeException(errorRequestStatus, resultData));
                                } else {//错误结果中不包含错误信息时直接结束，不返回错误
                                    // A subscriber then gets neither an item nor an error, so code
                                    // that needs exactly one item must cope with an empty stream.
                                    subscriber.onCompleted();
                                }
                            }
                        } else {
                            // HkUtilsBgErrorException carries no status or data, only its type.
                            subscriber.onError(new HkUtilsBgErrorException());
                        }
                    }
                });
            }
        };
    }
}
