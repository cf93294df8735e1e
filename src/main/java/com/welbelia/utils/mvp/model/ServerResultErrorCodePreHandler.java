/*
 * Turns a raw server response string into an RxJava step whose Func1-to-Observable shape suits
 * flatMap. A ServerResultParser reads the string. A success status emits the result data and
 * completes. A failure status errors with an ErrorCodeException that holds the first failure and
 * the data. Having neither kind emits null and completes, and an invalid result errors with
 * ServerResultFormatException.
 */
package com.welbelia.utils.mvp.model;

import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerResultParser;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class ServerResultErrorCodePreHandler {

    public static Func1<String, Observable<String>> createPreHandleErrorcodeFunc() {

        return new Func1<String, Observable<String>>() {

            @Override
            public Observable<String> call(
                final String result) {

                // Observable.create runs this OnSubscribe once per subscription, so parsing waits
                // until something subscribes and runs again for each subscriber.
                return Observable.create(new Observable.OnSubscribe<String>() {

                    @Override
                    public void call(Subscriber<? super String> subscriber) {

                        ServerResultParser mServerResultParser = new ServerResultParser(result);

                        if ( mServerResultParser.isResultValid() ) {

                            RequestStatus requestStatus = mServerResultParser.getSuccRequestStatus();
                            String resultData = mServerResultParser.getResultData();

                            // A non-null success status wins even when failure statuses are also
                            // present, because the failures are read only in the else branch.
                            if ( requestStatus != null ) {
                                subscriber.onNext(resultData);
                                subscriber.onCompleted();

                            } else {
                                ArrayList<RequestStatus> errorRequestStatuses =
                                    mServerResultParser.getFailRequestStatuses();
                                // Only the first failure status is reported; any later ones are
                                // dropped.
                                if ( errorRequestStatuses.size() > 0 ) {
                                    RequestStatus errorRequestStatus = errorRequestStatuses.get(0);
                                    subscriber.onError(new ErrorCodeException(errorRequestStatus, resultData));
                                } else {
                                    // With neither a success nor a failure status the stream emits
                                    // a null item, so downstream code must accept null.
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
