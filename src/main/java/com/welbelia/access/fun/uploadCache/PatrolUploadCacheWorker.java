/*
 * A WorkManager worker that uses the same latch-and-result-array pattern as
 * AccessCredentialsObjListCacheWorker. doWork reads a user token and a storage key from input
 * data, posts a start message, then waits on a one-count latch and returns the held result, which
 * is RETRY unless changed. Debug messages go both to the error log and out as a Patrol_Log
 * broadcast that any registered receiver can show.
 */
package com.welbelia.access.fun.uploadCache;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;

import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.Toast;

import java.util.concurrent.CountDownLatch;

public class PatrolUploadCacheWorker extends Worker {

    public static final String KEY_UserToken = "KEY_UserToken";
    public static final String KEY_StorageKey4PatrolTaskAndPoint = "KEY_StorageKey4PatrolTaskAndPoint";

    @NonNull
    @Override
    public Result doWork() {
        Result[] workerResult = {Result.RETRY};

        CountDownLatch countDownLatch = new CountDownLatch(1);
        // Check user-token
        String userToken = getInputData().getString(KEY_UserToken);
        String storageKey4PatrolTaskAndPoint = getInputData().getString(KEY_StorageKey4PatrolTaskAndPoint);

        // Start doing work ...
        showDebugMessage("=====後台任務SubmitPatrolTaskWork開始提交「測試版提示，正式不存在」");

        // worker's countdown
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Worker 结束
        return workerResult[0];
    }

    /**
     * Builds a failure message from the tag and the exception text, joined with no separator, and
     * sends it through showDebugMessage.
     */
    private void afterFail(@NonNull String errorTag, @NonNull String exceptionMessage) {
        showDebugMessage("打點數據上傳任務失敗：" + errorTag + exceptionMessage + "，結束不重啟「測試版提示，正式不存在」");
    }

    private void showDebugMessage(String message) {
        L.e("PatrolUploadCacheWorker", message);
        sendLogSender(getApplicationContext(), message);
    }

    /**
     * Send a broadcast
     *
     * @param context
     */
    public static void sendLogSender(Context context, String message) {
        // Receivers must register for the action Patrol_Log and read the text under the extra
        // Patrol_Log_Message; the method is static so code without a worker instance can post to
        // the same channel.
        Intent intent = new Intent("Patrol_Log");
        intent.putExtra("Patrol_Log_Message", message);
        context.sendBroadcast(intent);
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
