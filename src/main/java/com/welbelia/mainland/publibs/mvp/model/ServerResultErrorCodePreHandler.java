/*
 * Creates a pre-handler for ModelSource.setPreHandleErrorcodeFunc that parses each raw server
 * string with ServerResultParser. It emits the result data on success, fails with
 * ErrorCodeException carrying the first failure status or with ServerResultFormatException on an
 * unparseable result, and emits null when there is neither a success nor a failure status.
 */
package com.welbelia.mainland.publibs.mvp.model;

import com.welbelia.mainland.publibs.mvp.model.exception.ErrorCodeException;
import com.welbelia.mainland.publibs.mvp.model.exception.ServerResultFormatException;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.mainland.publibs.serverrequest.ServerResultParser;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 功能描述：ModelSource类的帮助类，
 * 非常多的请求返回的格式中都含有一些错误码信息，这里用以构造一个预处理错误码的函数
 * 这样不同的请求返回一系列错误码
 */

@Deprecated
public class ServerResultErrorCodePreHandler {

    /**
     * Each call returns a new function; parsing waits until the inner Observable is subscribed,
     * which in ModelSource happens once per network result.
     */
    public static Func1<String, Observable<String>> createPreHandleErrorcodeFunc(){
        return new Func1<String, Observable<String>>() {            //检查服务器返回的是什么错误？如果有错误的话，以错误码异常的形式抛出去
            @Override
            public Observable<String> call(String result) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ServerResultParser serverResultParser = new ServerResultParser(result);
                        if (serverResultParser.isResultValid()){
                            // A success status takes precedence: any failure statuses in the same
                            // result are ignored.
                            if (serverResultParser.getSuccRequestStatus() != null){        //处理成功了
                                subscriber.onNext(serverResultParser.getResultData());
                                subscriber.onCompleted();
                                return;
                            }else{
                                ArrayList<RequestStatus> failRequestStatuses = serverResultParser.getFailRequestStatuses();
                                if (failRequestStatuses.size() > 0){
                                    RequestStatus requestStatus = failRequestStatuses.get(0);   //取第一条失败的请求
                                    subscriber.onError(new ErrorCodeException(requestStatus));
                                    return;
                                }else{                                                              //⚠️有些请求服务器本来就是不返回任何数据的(这种请求的反序列化的函数必须要能够解析为空字符串)
                                    // A null emission makes ModelSource skip its disk write and
                                    // pass null on to the deserialiser.
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            }
                        }else{                                  //请求的结果不是个正常json格式的字符串
                            // This error, like ErrorCodeException, ends the whole ModelSource
                            // stream, so the remaining sources in the chosen order are not tried.
                            subscriber.onError(new ServerResultFormatException());
                        }
                    }
                });
            }
        };
    }
}
