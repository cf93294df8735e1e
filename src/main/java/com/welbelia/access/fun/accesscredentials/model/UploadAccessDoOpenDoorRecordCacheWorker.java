/*
 * Uploads one cached open-door record, chosen by the key in the input data, and turns the
 * asynchronous Rx result into a synchronous WorkManager result. doWork blocks its background
 * thread on a single-count latch until either the success or the error callback fires. Success
 * removes the record from the cache. An error ends with FAILURE, and for a server error its
 * message is passed to showInfo.
 */
package com.welbelia.access.fun.accesscredentials.model;

import androidx.annotation.NonNull;
import androidx.work.Worker;

import com.welbelia.access.fun.accesscredentials.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;
import java.util.concurrent.CountDownLatch;

import rx.functions.Action1;

public class UploadAccessDoOpenDoorRecordCacheWorker extends Worker{

    public static final String KEY_key ="KEY_key";
    public static final String KEY_UserToken ="KEY_UserToken";

    @NonNull
    @Override
    /**
     * 上传一批缓存的开门记录上传到服务器，
     * 同步任务执行，需要把执行结果返回：成功SUCCESS,失败FAILURE,暂时失败RETRY
     * */
    public Result doWork() {

        // A one-element array lets the anonymous callbacks write the result. RETRY is returned
        // only if the wait is interrupted before either callback has set a value.
        final Result[] myResult = {Result.RETRY};
        final CountDownLatch latch = new CountDownLatch(1);

        /**
         * 获取批量信息上传的后台参数，获取服务器访问对象，
         * 如果服务器对象存在，并且网络正常可用，则发送批量上传请求，
         * 接收后台异常结果，返回操作结果。
         * */
        String key = getInputData().getString(KEY_key);

        final AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg arg = AccessCredentialsDataManager.sAccessCredentialsDataModel
                .getAccessDoOpenDoorRecordArgMapCache().get(key);

        // A missing record and an offline device both finish as SUCCESS, so WorkManager does not
        // run this request again. When the device is offline the record stays in the cache for a
        // later batch.
        if (arg==null || !SysRes.isConnected(getApplicationContext())) {   // 参数不存在或网络不可用时退出
            myResult[0] = Result.SUCCESS;
        } else {
            AccessCredentialsDataManager.sAccessCredentialsDataModel.uploadAccessDoOpenDoorRecordObservable(arg).subscribe(
                    new Action1<ResultBean>() {
                        @Override
                        public void call(ResultBean bean) {
                            // The result is stored before the latch is released, so the waiting
                            // thread reads SUCCESS; the cache removal after countDown may still be
                            // running when doWork returns.
                            myResult[0] = Result.SUCCESS;
                            latch.countDown();
                            AccessCredentialsDataManager.sAccessCredentialsDataModel.deleteUploadAccessDoOpenDoorRecordArgMapCache(arg);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // FAILURE is final for WorkManager, so this request does not try the
                            // record again, and the record stays cached because nothing removes it
                            // on this path.
                            myResult[0] = Result.FAILURE;
                            latch.countDown();
                            if (throwable instanceof java.util.NoSuchElementException) {

                            } else if(throwable instanceof ErrorCodeException){
                                RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                                // 服务器返回的错误
                                int stateCode = requestStatus.getStateCode();
                                String stateMsg = requestStatus.getStateMsg();
                                showInfo(stateMsg);

                            } else {
                                throwable.printStackTrace();
                            }
                        }
                    });
            try {
                // Blocks the worker thread until one callback has counted down.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return myResult[0];
    }

    private String getResourceString(int id){
        return getApplicationContext().getString(id);
    }

    private void showInfo(int id){
        Toast.Short(getApplicationContext(), id);
    }
    private void showInfo(String content){
        Toast.Short(getApplicationContext(), content);
    }

}
