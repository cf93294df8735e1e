/*
 * Builds RxJava observables that ask the server for update information and parse the reply into
 * ApkUpdateInfo, and holds a shared cache for the result. Both factory methods configure a
 * ModelSource the same way: a timeout of NET_WORK_TIMEOUT, a non-null validity check, logging on
 * and MODE_N. They differ in where the request and the parser come from, and in whether an
 * error-code pre-handler is installed. The Cache instance is static, so every caller of getCache
 * reads and changes the same fields.
 */
package com.welbelia.util.apkdownload.model;

import android.content.Context;

import com.welbelia.util.apkdownload.model.bean.ApkUpdateInfo;
import com.welbelia.util.apkdownload.model.bean.HKVersionBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import rx.Observable;
import rx.functions.Func1;

/**
 * App下载管理Model
 */
public class ApkDownloadDataManager {
    /**
     * Timeout passed to every ModelSource built here, in whatever unit ModelSource.setTimeout
     * expects.
     */
    public final static int NET_WORK_TIMEOUT = 2000;
    /**
     * Single process-wide cache, created when the class loads and handed out by getCache.
     */
    private static Cache sCache = new Cache();

    /**
     * Generic factory in which the caller supplies the request, the parser for the raw response
     * string and the function that pre-handles server error codes; every variant in
     * DefaultVersionObservable goes through here.
     */
    public static Observable<ApkUpdateInfo> GetAppUserOpenDoorInfoObservable(Context context,
                                                                             ServerOption option,
                                                                             HttpRequestable requestable,
                                                                             Func1<String, ApkUpdateInfo> func,
                                                                             Func1<String, Observable<String>> preHandleFunc){

        return new ModelSource<>(context, option, requestable, func)
                .setIfThrowOutNetworkException(false)
                .setTimeout(NET_WORK_TIMEOUT)
                .setIsDataValidFun(new Func1<ApkUpdateInfo, Boolean>() {
                    @Override
                    public Boolean call(ApkUpdateInfo apkUpdateInfo) {
                        // A parser that yields null, such as Gson given a null or empty body,
                        // makes the result count as invalid.
                        return apkUpdateInfo != null;
                    }})
                .setPreHandleErrorcodeFunc(preHandleFunc)
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public static Observable<ApkUpdateInfo> GetAppVersionCheckObservable(Context context,
                                                                         ServerOption option,
                                                                         String EsateCode){

        // Fixed variant of the generic factory for the estate-settings request; it parses into
        // HKVersionBean and installs no error-code pre-handler.
        return new ModelSource<>(context, option, new ApkDownloadServerInterface.GetVersionCheckHK(EsateCode), new Func1<String, ApkUpdateInfo>() {
            @Override
            public ApkUpdateInfo call(String materialInfo) {
                return new Gson().fromJson(materialInfo,
                        HKVersionBean.class);
            }})
                .setIfThrowOutNetworkException(false)
                .setTimeout(NET_WORK_TIMEOUT)
                .setIsDataValidFun(uSearchMemberBean -> uSearchMemberBean!= null)
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public static Cache getCache() {
        return sCache;
    }

    //简单容器，缓存更新数据
    public static class Cache {
        private ApkUpdateInfo sAppIndexInfoBean = null;
        /**
         * Holds whatever the last setUpdataInfo call stored, and is null until then.
         */
        private ApkUpdateInfo mUpdataInfo ;
        private ApkUpdateInfo mApkUpdateInfo = null;
        /**
         * Starts true and changes only through setTagCheckOnceWhenOpen.
         */
        private boolean mTagCheckOnceWhenOpen = true;

        public void setUpdataInfo(ApkUpdateInfo info) {
            mUpdataInfo = info;
        }

        public ApkUpdateInfo getUpdataInfo() {
            return mUpdataInfo;
        }

        public void setTagCheckOnceWhenOpen(boolean tag){
            mTagCheckOnceWhenOpen = tag;
        }

        public boolean isTagCheckOnceWhenOpen(){
            return mTagCheckOnceWhenOpen;
        }
    }
}
