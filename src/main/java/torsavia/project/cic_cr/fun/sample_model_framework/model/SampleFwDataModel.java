/*
 * Builds an RxJava Observable that loads a SampleFwBean from the background server through the
 * library's ModelSource, and keeps a static cache object that has no members yet. The constructor
 * and destroySampleFwDataCache both swap in a new cache instance. Creating a model therefore also
 * resets the cache that getSampleFwDataCache returns. getOtherSampleObservable sets up ModelSource
 * with a parser, a validity check, server error-code pre-handling, logging and a mode.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.model;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import torsavia.project.cic_cr.fun.sample_model_framework.model.bean.SampleFwBean;
import torsavia.project.cic_cr.pub.model.AppConfiguration;
import torsavia.project.cic_cr.utils.ServerUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class SampleFwDataModel {
    /**
     * Static, so every instance shares it; each constructor call and each destroySampleFwDataCache
     * call replaces it.
     */
    public static SampleFwDataCache sSampleFwDataCache;
    /**
     * 销毁缓存的数据
     */
    public void destroySampleFwDataCache(){
        sSampleFwDataCache = new SampleFwDataCache();
    }

    public SampleFwDataModel(){
        sSampleFwDataCache = new SampleFwDataCache();
    }

    public static SampleFwDataCache getSampleFwDataCache() {
        return sSampleFwDataCache;
    }
    /**
     * An inner, non-static class needs an enclosing instance to be created, which is why only
     * instance code creates it.
     */
    public class SampleFwDataCache{

    }

    /**
     * 自定义的ModelSource
     * 1. Observable的creator为从服务端获取数据的Observable
     * 2. 对获取的业务对象做是否有效的校验：是对象即有效
     * 3. 获取业务对象失败时，预处理服务端返回的errorcode
     */
    public static Observable<SampleFwBean> getOtherSampleObservable(String detailId) {
        return new ModelSource<SampleFwBean, HttpRequestable>(AppConfiguration.getContext(),
                ServerUtil.getBgServerOption(),
                null,
                new Func1<String, SampleFwBean>() {
                    @Override
                    public SampleFwBean call(String s) {
                        Gson gson = new Gson();
                        // The response must be a JSON array; the TypeToken keeps the generic
                        // element type so Gson builds SampleFwBean objects and not maps.
                        ArrayList<SampleFwBean> others = gson.fromJson(s, new TypeToken<ArrayList<SampleFwBean>>(){}.getType());
                        // Only the first element is used; an empty array makes get(0) throw
                        // IndexOutOfBoundsException.
                        return others.get(0);
                    }
                })
                .setIsDataValidFun(new Func1<SampleFwBean, Boolean>() {
                    @Override
                    public Boolean call(SampleFwBean otherSample) {
                        // Any non-null parsed bean counts as valid; no field is checked.
                        return otherSample != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

}
