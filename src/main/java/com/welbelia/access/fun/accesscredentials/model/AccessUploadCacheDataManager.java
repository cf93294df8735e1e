/*
 * Queues background jobs through WorkManager, and each job may run only while a network connection
 * is available. Open-door record uploads become one request per key in the model's cached record
 * map. The permission refresh and the access area list refresh each enqueue a single request. Each
 * group is enqueued under its own unique work name with REPLACE, so calling a method again while
 * its earlier work is unfinished cancels that work and starts the new requests. The upload workers
 * get only a cache key and look the record up themselves when they run.
 */
package com.welbelia.access.fun.accesscredentials.model;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.access.fun.accessarea.model.AccessGetAccessAreaListCacheWorker;

import java.util.ArrayList;
import java.util.Map;

public class AccessUploadCacheDataManager {

    /**
     * Unique name shared by the whole upload batch; the permission and area list names below play
     * the same role for their single requests.
     */
    public static final String UNIQUE_WORK_NAME_UploadAccessCache ="UploadAccessCache";
    public static final String UNIQUE_WORK_NAME_GetAccessAreaList = "UNIQUE_WORK_NAME_GetAccessAreaList";
    public static final String UNIQUE_WORK_NAME_AccessGetPermission = "UNIQUE_WORK_NAME_AccessGetPermission";
    public static final String UNIQUE_WORK_NAME_MalfunctionGetHouseCacheWorker = "UNIQUE_WORK_NAME_MalfunctionGetHouseCacheWorker";

    public static void startUploadAccessDoOpenDoorRecord(){
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // 创建批量开门记录信息上传执行对象列表
        ArrayList<OneTimeWorkRequest> requestList =new ArrayList<>();
        // 缓存开门记录信息参数列表作为任务请求创建依据
        Map<String, AccessCredentialsServerInterface.AccessDoOpenDoorRecordArg> argMapCache = AccessCredentialsDataManager.sAccessCredentialsDataModel.getAccessDoOpenDoorRecordArgMapCache();
        // 遍历开门记录信息参数列表并作为任务请求
        for (String key : argMapCache.keySet()) {
            // Only the map key goes into the input data. The worker fetches the record from the
            // same cache when it runs, so a record removed before then is skipped.
            Data myData = new Data.Builder()
                    .putString(UploadAccessDoOpenDoorRecordCacheWorker.KEY_key, key)
                    .build();
            OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(UploadAccessDoOpenDoorRecordCacheWorker.class)
                    .setInputData(myData)
                    .setConstraints(constraints)
                    .build(); // 创建一个后台批量上传开门记录信息的工作，任务设定网络可用情况下执行
            requestList.add(oneTimeWorkRequest);
        }
        // 启动批量开门记录信息上传
        if(requestList.size()>0) {
            // With an empty cache nothing is enqueued, which also leaves any earlier unfinished
            // upload batch running instead of replacing it.
            WorkManager.getInstance()
                    .beginUniqueWork(UNIQUE_WORK_NAME_UploadAccessCache, ExistingWorkPolicy.REPLACE,//  同名的缓存上传任务，如果还没完成，就取消以前，用新的开始
                            requestList)
                    .enqueue();
        }
    }

    public static void startAccessGetPermissionCacheWorker(final UserInterface user, int mode){

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // user must be non-null because its token and id are read here; the mode value is passed
        // on as the KEY_MODE input.
        Data myData=new Data.Builder()
                .putString("KEY_UserToken", user.getUserToken())
                .putString("KEY_UserId", user.getUserId())
                .putInt("KEY_MODE", mode)
                .build();
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(AccessGetPermissionCacheWorker.class)
                .setInputData(myData)
                .setConstraints(constraints)
                .build();
        ArrayList<OneTimeWorkRequest> requestList =new ArrayList<>();
        requestList.add(oneTimeWorkRequest);
        WorkManager.getInstance()
                .beginUniqueWork(UNIQUE_WORK_NAME_AccessGetPermission, ExistingWorkPolicy.REPLACE,//  同名的缓存上传任务，如果还没完成，就取消以前，用新的开始
                        requestList)
                .enqueue();
    }

    public static void startAccessGetAccessAreaListCacheWorker(){
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // The area list worker gets an empty input, so nothing from the caller reaches it.
        Data myData=new Data.Builder()
                .build();
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(AccessGetAccessAreaListCacheWorker.class)
                .setInputData(myData)
                .setConstraints(constraints)
                .build();
        ArrayList<OneTimeWorkRequest> requestList =new ArrayList<>();
        requestList.add(oneTimeWorkRequest);
        WorkManager.getInstance()
                .beginUniqueWork(UNIQUE_WORK_NAME_GetAccessAreaList, ExistingWorkPolicy.REPLACE,//  同名的缓存上传任务，如果还没完成，就取消以前，用新的开始
                        requestList)
                .enqueue();
    }

}
