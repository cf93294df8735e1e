/*
 * Schedules a background WorkManager job that caches the access credential list for a user.
 * startAccessCredentialsObjListCacheWorker packs the user's token and id into the input data that
 * AccessCredentialsObjListCacheWorker reads back by the same keys. It requires a connected network
 * and enqueues a single one-time request under a fixed unique name.
 */
package com.welbelia.access.fun.uploadCache;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.welbelia.Module.bean.UserInterface;

import java.util.ArrayList;
import java.util.List;

public class AccessCacheDataManager {
    //---------------------
    // Workers Unique Name
    public static final String UNIQUE_WORK_NAME_UploadPatrolPointsCache = "UploadPatrolPointsCache";
    public static final String UNIQUE_WORK_NAME_AccessCredentialsObjListCacheWorker = "UNIQUE_WORK_NAME_AccessCredentialsObjListCacheWorker";

    public static void startUploadPatrolPointsCacheWorker(final String userToken) {
    }

    /**
     * Access Credentials - 存取元素列表 緩存到本地，啟動一個 Worker 進行緩存
     *
     * @param userInterface
     */
    public static void startAccessCredentialsObjListCacheWorker(UserInterface userInterface) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // The keys come from the worker class, so the writer and the reader use the same
        // constants; a null token here makes the worker fail at once.
        Data data = new Data.Builder()
                    .putString(AccessCredentialsObjListCacheWorker.KEY_UserToken, userInterface.getUserToken())
                    .putString(AccessCredentialsObjListCacheWorker.KEY_UserId, userInterface.getUserId())
                    .build();
        List<OneTimeWorkRequest> workRequestList = new ArrayList<>();
        workRequestList.add(new OneTimeWorkRequest.Builder(AccessCredentialsObjListCacheWorker.class)
                    .setInputData(data)
                    .setConstraints(constraints)
                    .build());
        // REPLACE cancels any unfinished work already queued under this name, so repeated calls
        // leave at most one pending cache job.
        WorkManager.getInstance().beginUniqueWork(UNIQUE_WORK_NAME_AccessCredentialsObjListCacheWorker, ExistingWorkPolicy.REPLACE, workRequestList).enqueue();
    }
}
