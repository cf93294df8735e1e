/*
 * Background job that refreshes the cached access-area list. doWork requests the list from
 * AccessAreaDataManager's model, then blocks the worker thread on a latch until the subscription
 * reports success or an error, and returns the matching result.
 */
package com.welbelia.access.fun.accessarea.model;

import androidx.work.Worker;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;
import com.welbelia.access.fun.accesscredentials.AccessCredentialsModule;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import rx.functions.Action1;

/**
 * 緩存AccessArea列表
 *
 *
 */
public class AccessGetAccessAreaListCacheWorker extends Worker {
    @Override
    public Result doWork() {
        // One-element array so the callbacks can set the result; it stays RETRY if no callback
        // runs before the wait ends.
        final Result[] result = {Result.RETRY};
        final CountDownLatch countDownLatch=new CountDownLatch(1);

        //获取user
        UserInterface user = AccessCredentialsModule.getInstance().getUser();
        // Without a user there is no token to send, so the job asks to be retried.
        if (user == null) {
            return Result.RETRY;
        }

        //检查网络
        if (!SysRes.isConnected(getApplicationContext())) {
            // When offline, the job ends as succeeded, so no retry follows for this run.
            return Result.SUCCESS;
        }

        AccessAreaServerInterface.GetAccessAreaListArg arg = new AccessAreaServerInterface.GetAccessAreaListArg();
        arg.setUser(user);
        // Loads the list through the server-error pre-handler; any emitted list counts as success
        // and any error as failure.
        AccessAreaDataManager.sAccessAreaDataModel.getAccessAreaObjListObservable(arg).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMode(ModelSource.MODE_N).Observable().subscribe(new Action1<List<AccessAreaBean>>() {
            @Override
            public void call(List<AccessAreaBean> buzObjArray) {
                result[0] = Result.SUCCESS;
                countDownLatch.countDown();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                result[0]  = Result.FAILURE;
                countDownLatch.countDown();
            }
        });




        // If the thread is interrupted, the wait ends early and the current result is returned,
        // which is RETRY unless a callback has already run.
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0] ;
    }

    private String getResourceString(int resourceId) {
        return getApplicationContext().getString(resourceId);
    }

    private void showInfo(int resId) {
        Toast.Short(getApplicationContext(), resId);
    }

    private void showInfo(String message) {
        Toast.Short(getApplicationContext(), message);
    }
}
