/*
 * Runs in WorkManager to refresh the locally cached access credential list. doWork reads the token
 * and user id from its input data, builds a request for the credentials model and subscribes to
 * its observable. It then blocks on a one-count latch until the success or error callback records
 * a result. The fetched list is discarded; the worker only reports SUCCESS or FAILURE back to
 * WorkManager.
 */
package com.welbelia.access.fun.uploadCache;

import androidx.annotation.NonNull;
import androidx.work.Worker;

import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsDataManager;
import com.welbelia.access.fun.accesscredentials.model.AccessCredentialsServerInterface;
import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.resource.Toast;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.functions.Action1;

public class AccessCredentialsObjListCacheWorker extends Worker {

    public static final String KEY_UserToken = "KEY_UserToken";
    public static final String KEY_UserId = "KEY_UserId";

    @NonNull
    @Override
    public Result doWork() {
        // One-element array so the anonymous callbacks, which may only capture effectively final
        // locals, can overwrite the result; it stays RETRY unless a callback runs.
        final Result[] workerResult = {Result.RETRY};

        // Create countdown
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Check user-token
        String userToken = getInputData().getString(KEY_UserToken);
        String userId = getInputData().getString(KEY_UserId);
        // A missing token fails without retry; a missing user id is not checked and reaches the
        // request as null.
        if (userToken == null) {
            return Result.FAILURE;
        }

        // Start doing work ...
        AccessCredentialsServerInterface.GetAccessCredentialsListArg arg =new AccessCredentialsServerInterface.GetAccessCredentialsListArg(1);
        arg.setUserToken(userToken);
        arg.setUserId(userId);
        // MODE_N is passed to the model source as is; the list itself is unused here, and the call
        // is made only for its caching effect.
        Observable<List<AccessCredentialsBean>> observable = AccessCredentialsDataManager.sAccessCredentialsDataModel.getAccessCredentialsObjListObservable(arg)
                .setMode(ModelSource.MODE_N)
                .Observable();
        observable.subscribe(new Action1<List<AccessCredentialsBean>>() {
            @Override
            public void call(List<AccessCredentialsBean> accessCredentialsBeans) {
                // Any emitted list counts as success, including an empty one.
                workerResult[0] = Result.SUCCESS;
                countDownLatch.countDown();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors end in FAILURE rather than RETRY, so WorkManager does not reschedule this
                // request.
                workerResult[0] = Result.FAILURE;
                countDownLatch.countDown();
            }
        });

        // Countdown done ?
        try {
            // doWork must return its result synchronously, so it waits here; if the thread is
            // interrupted first, it returns whatever workerResult holds, which is RETRY when no
            // callback has run yet.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Worker 結束
        return workerResult[0];
    }

    //================================
    //  Worker's Resource from context
    //================================
    private String getResourceString(int resourceId) {
        return getApplicationContext().getString(resourceId);
    }

    private void showInfo(int infoIntResourceId) {
        Toast.Short(getApplicationContext(), infoIntResourceId);
    }

    private void showInfo(String infoString) {
        Toast.Short(getApplicationContext(), infoString);
    }
}
