/*
 * Model for one sample business module: it keeps a static per-module cache and builds Observables
 * that fetch a SampleBean from the server. The cache object is replaced whenever a model is
 * constructed or destroySampleFwDataCache runs, so the single instance held by SampleFwDataManager
 * is what first creates it. getOtherSampleObservable takes the context and background ServerOption
 * from ActivityRegisterModule. It then hands ModelSource a parser that reduces the JSON array
 * reply to its first SampleBean, plus a check that treats a null bean as invalid.
 */
package com.welbelia.fun.l_register_activity.sample_model_framework.model;

import android.content.Context;

import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.sample.model.bean.SampleBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 *sample的一个业务模块的 Model 类
 */
public class SampleFwDataModel {

    /** 一个业务模块的缓存数据 */
    public static SampleFwDataCache sSampleFwDataCache;


    /**
     * SampleFwDataCache is a non-static inner class, so it can only be created from an instance
     * like this one, and each new model overwrites the static cache every other caller shares.
     */
    public SampleFwDataModel() {
        // 在单例管理器{@link SampleFwDataManager} 持有 Model 的情况下，初始化实例
        sSampleFwDataCache=new SampleFwDataCache();
    }

    public void destroySampleFwDataCache(){
        // Drops all cached data by swapping in a fresh, empty cache; callers that kept the old
        // reference from getSampleFwDataCache still see the old object.
        sSampleFwDataCache=new SampleFwDataCache();
    }

    /**
     * The returned Observable does nothing on its own; ModelSource uses the context and
     * ServerOption read here when it is subscribed.
     */
    public static Observable<SampleBean> getOtherSampleObservable(String id){

        Context context=ActivityRegisterModule.getInstance().getContext();
        ServerOption serverOption= ActivityRegisterModule.getInstance().getBgServerOption();

        // 服务器返回的是列表，取第一项
        Func1<String,SampleBean> parserFun=new Func1<String, SampleBean>() {
            @Override
            public SampleBean call(String resultString) {
                // Gson needs the TypeToken to keep the ArrayList element type; a reply holding an
                // empty array makes get(0) throw IndexOutOfBoundsException inside the parser.
                return ((ArrayList<SampleBean>) new Gson().fromJson(resultString,new TypeToken<ArrayList<SampleBean>>(){}.getType()))
                        .get(0);
            }
        };

        // The validity function runs on the parsed bean, so a parse that yields null is reported
        // as invalid data rather than as a result.
        return new ModelSource<>(context,serverOption,null,parserFun)
                .setIsDataValidFun(new Func1<SampleBean, Boolean>() {
                    @Override
                    public Boolean call(SampleBean sampleBean) {
                        return sampleBean!=null;
                    }
                }).setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()
                ).setLogMode(true,true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }


    /*=========     具体业务模块的缓存数据以及一些操作方法    ====================*/
    public static SampleFwDataCache getSampleFwDataCache(){
        // Returns null only if no SampleFwDataModel has been constructed yet, since the static
        // field starts unset.
        return sSampleFwDataCache;
    }

    public class SampleFwDataCache{



    }
}
