/*
 * Supplies the hot-malfunction-class parts to a generic base data manager: requesters for list,
 * detail, upload, delete and edit calls, Gson parsing of their JSON results, and one shared
 * multi-page cache. Context, server option and locale all come from the MalfunctionModule
 * singleton at the moment they are needed. The multi-page cache builds its first-page requester
 * from a list argument that getBuzObjMultiPageCache stores on it, so that argument must be set
 * before paging starts. Two public methods build their own ModelSource pipelines and return Rx
 * observables to callers.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.model.bean.HotMalClassBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.model.bean.ResultBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.BaseBuzObjDataManager;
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

public class HotMalClassDataModel extends BaseBuzObjDataManager<HotMalClassBean, ResultBean, //
        HotMalClassServerInterface.UploadHotMalClassArg, HotMalClassServerInterface.DeleteHotMalClassArg,
        HotMalClassServerInterface.GetHotMalClassDetailArg, HotMalClassServerInterface.GetHotMalClassDetail4EditingArg,
        HotMalClassServerInterface.GetHotMalClassListArg, HotMalClassServerInterface.GetHotMalClassMultiListArg,
        HotMalClassServerInterface.EditHotMalClassArg> {

    private static final String TAG = HotMalClassDataModel.class.getSimpleName();


//region HotMalClassMultiPageBuzObjCache 多页缓存

    public HotMalClassMultiPageBuzObjCache mHotMalClassMultiPageCache = new HotMalClassMultiPageBuzObjCache(10);

    /**
     * Passes its size to MultiPageBuzObjDataSet; the model creates each instance with 10, and
     * callers that keep a reference across destroyAllCache or destroyBuzObjMultiCache still hold
     * the old, replaced instance.
     */
    public class HotMalClassMultiPageBuzObjCache extends MultiPageBuzObjDataSet<HotMalClassBean> {
        /**
         * Set through getBuzObjMultiPageCache; null until then on each new instance, and passed
         * unchanged to the first-page requester.
         */
        private HotMalClassServerInterface.GetHotMalClassMultiListArg mGetBuzObjMultiListArg;

        public HotMalClassMultiPageBuzObjCache(int cacheSize) {
            super(cacheSize);
        }

        public void setGetBuzObjMultiListArg(HotMalClassServerInterface.GetHotMalClassMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The locale is read when the request is built, so a language change in the module
            // applies to the next first-page request; the page index is always 1 here.
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    public void destroyAllCache() {
        // Base caches are cleared first, then the multi-page cache is replaced rather than
        // emptied, so the new instance starts with no list argument.
        super.destroyAllCache();

        mHotMalClassMultiPageCache = new HotMalClassMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return MalfunctionModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MalfunctionModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return MalfunctionModule.getInstance().getLanguageMode();
    }


//region 多页缓存集成接口

    public void destroyBuzObjMultiCache() {
        // Same replacement as in destroyAllCache, but the base class caches are left as they are.
        mHotMalClassMultiPageCache = new HotMalClassMultiPageBuzObjCache(10);
    }

    public HotMalClassMultiPageBuzObjCache getHotMalClassMultiPageCache() {
        return mHotMalClassMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale localeMode, int pageIndex, HotMalClassServerInterface.GetHotMalClassMultiListArg getMultiListArg) {
        return HotMalClassServerInterface.GetMultiHotMalClassList.getInstance(getMultiListArg, localeMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<HotMalClassBean> getBuzObjMultiPageCache(HotMalClassServerInterface.GetHotMalClassMultiListArg getMultiListArg) {
        // Storing the argument here is what lets createFirstPageRequester use it; every call
        // overwrites the argument on the single shared cache, so callers with different arguments
        // share one cache and the last argument wins.
        mHotMalClassMultiPageCache.setGetBuzObjMultiListArg(getMultiListArg);
        return mHotMalClassMultiPageCache;
    }

//endregion


//region 别人的 故障热点列表

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, HotMalClassServerInterface.GetHotMalClassListArg getBuzObjListArg) {
        return HotMalClassServerInterface.GetHotMalClassList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<HotMalClassBean> parseBuzObjListFromResult(String modelResult) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // HotMalClassBean entries instead of generic maps.
        return new Gson().fromJson(modelResult, new TypeToken<ArrayList<HotMalClassBean>>() {
        }.getType());
    }

//endregion

//region '自己' 故障热点实体详细内容

    @Override
    protected HotMalClassBean createDefaultBuzObjObservable(HotMalClassServerInterface.GetHotMalClassDetail4EditingArg getBuzObjDetail4EditingArg) {
        // No request is made; an editable entry starts from an empty bean whatever the argument
        // holds.
        return new HotMalClassBean();
    }

    @Override
    protected String serializationBuzObj(HotMalClassBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected HotMalClassBean parseSingleBuzObjFromResult(String modelResult) {
        return new Gson().fromJson(modelResult, HotMalClassBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, HotMalClassServerInterface.GetHotMalClassDetailArg getBuzObjDetailArg) {
        return HotMalClassServerInterface.GetHotMalClassDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

//endregion


//region 编辑接口

    @Override
    protected ResultBean parseResultTypeFromResult(String modelResult) {
        return new Gson().fromJson(modelResult, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, HotMalClassServerInterface.UploadHotMalClassArg uploadBuzObjArg) {
        return HotMalClassServerInterface.UploadHotMalClass.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, HotMalClassServerInterface.DeleteHotMalClassArg deleteBuzObjArg) {
        return HotMalClassServerInterface.DeleteHotMalClass.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, HotMalClassServerInterface.EditHotMalClassArg buzObj) {
        // Built with the constructor directly; EditHotMalClassObservable builds the same request
        // type on its own.
        return new HotMalClassServerInterface.EditHotMalClass(buzObj);
    }

//endregion


    public Observable<HotMalClassBean> getOtherHotMalClassObservable(String hotMalClassId) {
        // Context and server option are captured once per call and reused by the ModelSource built
        // below.
        final Context context = getContext();
        final ServerOption serverOption = getServerOption();

        // the result is a list; only its first entry is used
        final Func1<String, HotMalClassBean> parseFunc = new Func1<String, HotMalClassBean>() {
            @Override
            public HotMalClassBean call(String modelResult) {
                List<HotMalClassBean> hotMalClassBeanList = new Gson().fromJson(modelResult, new TypeToken<ArrayList<HotMalClassBean>>() {
                }.getType());
                // With an empty list get(0) throws IndexOutOfBoundsException, and for null or
                // empty input Gson returns null, so the call throws NullPointerException; either
                // way the exception is raised inside the parse step.
                return hotMalClassBeanList.get(0);
            }
        };

        ModelSource<HotMalClassBean, ?> source = new ModelSource<>(context, serverOption, //
                null, parseFunc);
        // Only a non-null bean counts as valid data; error codes go through the shared pre-handler
        // first, both log flags are on, and the source runs in MODE_MND.
        return source.setIsDataValidFun(new Func1<HotMalClassBean, Boolean>() {
            @Override
            public Boolean call(HotMalClassBean modelResult) {
                return modelResult != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())//
                .setLogMode(true, true) //
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    public Observable<ResultBean> EditHotMalClassObservable(HotMalClassServerInterface.EditHotMalClassArg editHotMalClassArg) {
        final Context context = getContext();
        final ServerOption serverOption = getServerOption();

        // Same request type that createModifyBuzObjRequestable produces, run here through its own
        // ModelSource in MODE_N.
        final HttpRequestable requester = new HotMalClassServerInterface.EditHotMalClass(editHotMalClassArg);
        final Func1<String, ResultBean> parseFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String modelResult) {
                // Gson returns null for null or empty input, and the validity check below rejects
                // that null result.
                return new Gson().fromJson(modelResult, ResultBean.class);
            }
        };

        ModelSource<ResultBean, ?> source = new ModelSource<>(context, serverOption, //
                requester, parseFunc);
        return source.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean modelResult) {
                return modelResult != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())//
                .setLogMode(true, true) //
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

}
