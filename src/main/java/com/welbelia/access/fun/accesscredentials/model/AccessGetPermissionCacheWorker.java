/*
 * A WorkManager worker that refreshes the access-credentials list for one user through the shared
 * data model and blocks until the request reports back. Input data supplies the token, user id and
 * an optional ModelSource mode. A missing token returns FAILURE and no connectivity returns
 * SUCCESS, both without a request; otherwise the subscription callbacks set the result and release
 * a latch that doWork waits on.
 */
package com.welbelia.access.fun.accesscredentials.model;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.work.Worker;

import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import rx.functions.Action1;

public class AccessGetPermissionCacheWorker extends Worker {

    public static final String KEY_UserId = "KEY_UserId";
    public static final String KEY_UserToken = "KEY_UserToken";
    public static final String KEY_MODE = "KEY_MODE";


    @NonNull
    @Override
    public Result doWork() {
        // A one-element array lets the anonymous callbacks write the result; it starts as RETRY,
        // which is what doWork returns if the wait is interrupted before any callback runs.
        final Result[] result = {Result.RETRY};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        final String userToken = getInputData().getString(KEY_UserToken);
        final String userId = getInputData().getString(KEY_UserId);
        // Mode defaults to MODE_N when the input has no KEY_MODE.
        int mode = getInputData().getInt(KEY_MODE, ModelSource.MODE_N);
        if (userToken == null) {
            return Result.FAILURE;
        }
        if (!SysRes.isConnected(getApplicationContext())) {
            // Being offline counts as success, so WorkManager does not schedule a retry for it.
            return Result.SUCCESS;
        }
        AccessCredentialsServerInterface.GetAccessCredentialsListArg listArg = new AccessCredentialsServerInterface.GetAccessCredentialsListArg(1);
        listArg.setUserToken(userToken);
        listArg.setUserId(userId);
        // Uses the static model shared through AccessCredentialsDataManager; the error handling,
        // mode and ignoreNetworkFail are applied on top of the list source before subscribing.
        AccessCredentialsDataManager.sAccessCredentialsDataModel.getAccessCredentialsObjListObservable(listArg)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMode(mode)
                .ignoreNetworkFail()
                .Observable()
                .subscribe(new Action1<List<AccessCredentialsBean>>() {
                    @Override
                    public void call(List<AccessCredentialsBean> accessCredentialsBeans) {
                        // The list contents are not used here: success only means the request
                        // completed.
                        result[0] = Result.SUCCESS;
                        countDownLatch.countDown();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        result[0] = Result.FAILURE;
                        countDownLatch.countDown();
                    }
                });


        try {
            // Blocks the worker thread until one of the two callbacks counts the latch down.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }

    private String getResourceString(@StringRes int resId) {
        return getApplicationContext().getString(resId);
    }

    private void showInfo(@StringRes int resId) {
        Toast.Short(getApplicationContext(), resId);
    }

    private void showInfo(String str) {
        Toast.Short(getApplicationContext(), str);
    }
}
