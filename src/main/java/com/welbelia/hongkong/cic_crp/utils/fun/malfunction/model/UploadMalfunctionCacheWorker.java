/*
 * Background WorkManager job that retries uploading one cached malfunction report. It reads a
 * cache key from its input data, finds the matching upload argument in MalfunctionDataManager's
 * model cache and, if one exists, subscribes to the upload observable. It then blocks on a latch
 * until a success or error callback records the result. On success it clears the stored upload
 * argument and removes the cached entry, and on error it reports the failure as a toast.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import androidx.work.Data;
import androidx.work.Worker;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.ResultTypeBean;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;

import rx.functions.Action1;

public class UploadMalfunctionCacheWorker extends Worker {

    public static final String KEY_UserToken = "KEY_UserToken";


    @Override
    public Result doWork() {

        // A one-element array so the anonymous callbacks can set the result; RETRY stays in place
        // only if no callback runs before the wait ends.
        final Result[] result = {Result.RETRY};
        // doWork must return synchronously, so the latch holds this worker thread until one of the
        // subscribe callbacks counts it down.
        final CountDownLatch countDownLatch = new CountDownLatch(1);

        final Data data = getInputData();
        // The input key is named for the user token; it selects the cached upload, and a missing
        // value becomes "".
        final String cacheKey = data.getString(KEY_UserToken, "");

        final MalfunctionServerInterface.UploadMalfunctionArg uploadMalfunctionArg = MalfunctionDataManager.sMalfunctionDataModel.getUploadMalfunctionArgMapCache().get(cacheKey);

        // With no cached upload for this key there is nothing to send, so the job reports success
        // and is not rescheduled.
        if (uploadMalfunctionArg == null) {
            return Result.SUCCESS;
        } else {
            MalfunctionDataManager.sMalfunctionDataModel.uploadMalfunctionObservable(uploadMalfunctionArg)
                    .subscribe(new Action1<ResultTypeBean>() {

                        @Override
                        public void call(ResultTypeBean bean) {

                            // Clears the upload argument before deleting the cache entry, so a
                            // later run with the same key finds nothing and returns SUCCESS.
                            MalfunctionDataManager.clearUploadArg();
                            MalfunctionDataManager.sMalfunctionDataModel.deleteUploadMalfunctionArgMapCache(cacheKey);

                            result[0] = Result.SUCCESS;
                            countDownLatch.countDown();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The result is recorded and the latch released before the toast, so
                            // doWork can return while the message is still being shown.
                            result[0] = Result.FAILURE;
                            countDownLatch.countDown();

                            // NoSuchElementException fails the job with no message; a server error
                            // code shows the server's message; anything else shows a generic
                            // failure string.
                            if (throwable instanceof NoSuchElementException) {

                                // nothing to report

                            } else if (throwable instanceof ErrorCodeException) {
                                ErrorCodeException e = (ErrorCodeException) throwable;

                                final RequestStatus requestStatus = e.getRequestStatus();
                                final int stateCode = requestStatus.getStateCode();
                                final String stateMsg = requestStatus.getStateMsg();

                                showInfo(stateMsg);

                            } else {
                                showInfo(R.string.util_toast_failed_get_data);
                                throwable.printStackTrace();
                            }
                        }
                    });

            try {
                // If the wait is interrupted before a callback runs, the method returns the
                // initial RETRY.
                countDownLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return result[0];
        }
    }

    private String getResourceString(int resourceId) {
        return getApplicationContext().getString(resourceId);
    }

    private void showInfo(int string_id) {
        Toast.Short(getApplicationContext(), string_id);
    }

    private void showInfo(String message) {
        Toast.Short(getApplicationContext(), message);
    }
}
