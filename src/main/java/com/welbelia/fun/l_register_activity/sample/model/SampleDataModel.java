/*
 * Provides the sample module's data layer on top of BaseBuzObjDataManager, supplying its request
 * builders, Gson parsers and the module's context, server option and locale from the
 * ActivityRegisterModule singleton. Multi-page lists go through the inner
 * SampleMultiPageBuzObjCache. getBuzObjMultiPageCache first stores the list arg in that cache, and
 * the cache later calls createGetBuzObjMultiListRequestable with that arg to build its first-page
 * requester. The static getOtherSampleObservable builds a separate ModelSource pipeline that
 * parses a JSON array and emits its first element.
 */
package com.welbelia.fun.l_register_activity.sample.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.sample.model.bean.ResultTypeBean;
import com.welbelia.fun.l_register_activity.sample.model.bean.SampleBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * SampleDataModel
 * 1.作为应用程序的DataModel层，这里也将作为MVP框架中的DataModel层
 * 2.这里管理着该模块的所有数据，包括跟服务器交互，本地数据缓存等。
 * 3.不关注任何跟界面相关的内容
 */


// 继承了BaseBuzObjDataManager，作为该模块的数据模型管理对象，一般情况继承了BaseBuzObjDataManager就够了，如果有更特殊的情况，可以另外定义一个其他类来替代。
//  BaseBuzObjDataManager封装了对一个模块数据的获取接口。
// 如果你的ServerInterface实现了BaseBuzObjDataManager所需要的类的接口，则可以在Model的具体实现里面，重载相应的create方法，即可实现与服务器的交互。
//
public class SampleDataModel
        extends BaseBuzObjDataManager<SampleBean, ResultTypeBean,
        SampleServerInterface.UploadSampleArg, SampleServerInterface.DeleteSampleArg,
        SampleServerInterface.GetSampleDetailArg, SampleServerInterface.GetSampleDetail4EditingArg,
        SampleServerInterface.GetSampleListArg, SampleServerInterface.GetSampleMultiListArg,
        SampleServerInterface.ModifySampleArg>
{

    private static final String TAG = SampleDataModel.class.getSimpleName();

    //Model种可能有多种分页，这里定义数据缓存类，该类为继承了DataSet的一个缓存对象，由它实现数据的缓存功能。
    public SampleMultiPageBuzObjCache mSampleMultiPageCache = new SampleMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache(){
        super.destroyAllCache();
        // A fresh cache with the same limit of 10 replaces the old one and drops its stored list
        // arg. A reference taken earlier from getSampleMultiPageCache still points to the old
        // cache.
        this.mSampleMultiPageCache = new SampleMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext(){
        return ActivityRegisterModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption(){
        return ActivityRegisterModule.getInstance().getBgServerOption();
    }

    //获取语言模式
    @Override
    protected Locale getLanguageMode(){
        return ActivityRegisterModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the multi-page cache; unlike destroyAllCache, it leaves the base class caches
     * alone.
     */
    public void destroyBuzObjMultiCache(){
        this.mSampleMultiPageCache = new SampleMultiPageBuzObjCache(10);
    }

    public SampleMultiPageBuzObjCache getSampleMultiPageCache() {
        return mSampleMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(final Locale localMode,
                                                                    int page,
                                                                    SampleServerInterface.GetSampleMultiListArg getBuzObjMultiListArg)
    {
        // The page argument is not passed on, so GetMultiSampleList.getInstance alone decides
        // which page the requester starts at.
        return SampleServerInterface.GetMultiSampleList.getInstance(getBuzObjMultiListArg,localMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<SampleBean> getBuzObjMultiPageCache(SampleServerInterface.GetSampleMultiListArg arg){
        // The arg must be stored before the cache is returned, because createFirstPageRequester
        // reads it; with no arg set, the requester would hold null.
        this.mSampleMultiPageCache.setGetBuzObjMultiListArg(arg);
        return this.mSampleMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(final Locale localMode,
                                                             SampleServerInterface.GetSampleListArg getBuzObjListArg)
    {
        return SampleServerInterface.GetSampleList.newInstance(localMode,getBuzObjListArg);
    }

    @Override
    protected List<SampleBean> parseBuzObjListFromResult(String result){
        // The anonymous TypeToken subclass keeps the generic type ArrayList<SampleBean> at
        // runtime, so Gson builds SampleBean elements instead of generic maps.
        return new Gson().fromJson(result,new TypeToken<ArrayList<SampleBean>>(){}.getType());
    }

    @Override
    protected SampleBean createDefaultBuzObjObservable(SampleServerInterface.GetSampleDetail4EditingArg getBuzObjDetail4EditingArg){
        // The editing arg is ignored; the default object is always a new, empty SampleBean.
        return new SampleBean();
    }

    @Override
    protected String serializationBuzObj(SampleBean buzObj){
        return new Gson().toJson(buzObj);
    }

    @Override
    protected SampleBean parseSingleBuzObjFromResult(String result){
        return new Gson().fromJson(result,SampleBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(final Locale localMode,
                                                               SampleServerInterface.GetSampleDetailArg buzObjDetailArg)
    {
        return SampleServerInterface.GetSampleDetail.newInstance(localMode,buzObjDetailArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result){
        return new Gson().fromJson(result,ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(final Locale localMode,
                                                            SampleServerInterface.UploadSampleArg uploadBuzObjArg){
        // newAdditionInstance reads the user's id and token from this arg, so the arg must carry a
        // non-null user.
        return SampleServerInterface.UploadSample.newAdditionInstance(localMode,uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(final Locale localMode,
                                                            SampleServerInterface.DeleteSampleArg deleteBuzObjArg){
        return SampleServerInterface.DeleteSample.newInstance(localMode,deleteBuzObjArg);
    }

    /**
     * The user is the one the arg was made with; newModificationInstance reads its id and token.
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(final Locale localMode, SampleServerInterface.ModifySampleArg arg){
        return SampleServerInterface.UploadSample.newModificationInstance(arg.getUser(),localMode,arg);
    }


    /**
     * 自定义的获取数据方法：
     * 主要流程：
     * 【创建request】===》【获取发送request的Observable】===》【解析数据】===》【然后根据已判断的resultType进行操作】
     */
    public static  Observable<SampleBean> getOtherSampleObservable(String sampleId){
        Context context = ActivityRegisterModule.getInstance().getContext();//获取Context对象。这个是ActivityRegisterModule提供的。
        ServerOption serverOption = ActivityRegisterModule.getInstance().getBgServerOption();//获取该模块的服务器配置
        //构建一个自定义处理数据的对象，取解析结果中的第一条
        Func1<String, SampleBean> parseFunc = new Func1<String, SampleBean>() {
            @Override
            public SampleBean call(String serverResultData) {
                List<SampleBean> sampleList = new Gson().fromJson(serverResultData,new TypeToken<ArrayList<SampleBean>>(){}.getType());
                // An empty array makes get(0) throw IndexOutOfBoundsException, and a null parse
                // result throws NullPointerException; if there are several entries, all but the
                // first are dropped.
                return sampleList.get(0);
            }
        };

        //这里使用了ModelSource类来创建数据源
        ModelSource msource = new ModelSource(context,serverOption, null,parseFunc).setIsDataValidFun(new Func1<SampleBean, Boolean>() {
            @Override
            public Boolean call(SampleBean sampleBean) {
                if (sampleBean != null) {//这里假设只要非null就有效
                    return true;
                }
                else {
                    return false;
                }
            }
        });

        //setPreHandleErrorcodeFunc ---> 设置errorCode的预操作Func，这里可以实现一些全局统一的错误码处理的方法。
        msource = msource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());

        //setLogMode设置是否使用log模式
        msource = msource.setLogMode(true,true);

        //设置模式
        msource = msource.setMode(ModelSource.MODE_MND);

        //msource.Observable()---> 返回生产的Observable对象，将该对象给观察者进行订阅，最终就可以获取到每次返回的SampleBean对象
        return msource.Observable();
    }





    /**
     * A non-static inner class: it needs a SampleDataModel instance because its first-page
     * requester is built from the outer model's locale and request factory. The limit of 10 is
     * handed to MultiPageBuzObjDataSet.
     */
    public class SampleMultiPageBuzObjCache extends MultiPageBuzObjDataSet<SampleBean> {

        /**
         * Null until setGetBuzObjMultiListArg runs. getBuzObjMultiPageCache sets it on every call,
         * so after that it holds the most recent list arg.
         */
        private SampleServerInterface.GetSampleMultiListArg mGetBuzObjMultiListArg;

        public SampleMultiPageBuzObjCache(int max) {
            super(max);
        }

        public void setGetBuzObjMultiListArg(SampleServerInterface.GetSampleMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        /**
         *
         * @return 该模块自己定义的继承自MutiPageRequester的第一页Requester
         */
        @Override
        protected MutiPageRequester createFirstPageRequester() {
                // Builds page 1 from the arg last stored by getBuzObjMultiPageCache and the outer
                // model's current locale.
                return SampleDataModel.this.createGetBuzObjMultiListRequestable(SampleDataModel.this.getLanguageMode(),1,mGetBuzObjMultiListArg);
        }

    }/*SampleMultiPageBuzObjCache*/

}
