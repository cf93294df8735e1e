/*
 * Supplies the open-door-info request builders and Gson parsers that BaseBuzObjDataManager asks
 * for through the overridden hooks, covering list, multi-page list, detail, upload, delete and
 * edit. Context, ServerOption and Locale are looked up from the OpenDoorInfoModule singleton on
 * each call, so that module must be initialised before any request is built. Multi-page listing
 * goes through an inner cache that stores the latest list argument and builds its own first-page
 * requester from it. Two public methods build ModelSource observables themselves: one reads the
 * first element of a JSON array and one sends an edit.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.access.fun.accessControl.opendoorinfo.OpenDoorInfoModule;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.OpenDoorInfoBean;
import com.welbelia.access.fun.accessControl.opendoorinfo.model.bean.ResultBean;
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
 * The type parameters fix the bean, the result and one argument class per operation, so each
 * override below must take the matching OpenDoorInfoServerInterface argument type.
 */
public class OpenDoorInfoDataModel extends BaseBuzObjDataManager<OpenDoorInfoBean, ResultBean,
        OpenDoorInfoServerInterface.UploadOpenDoorInfoArg,
        OpenDoorInfoServerInterface.DeleteOpenDoorInfoArg,
        OpenDoorInfoServerInterface.GetOpenDoorInfoDetailArg,
        OpenDoorInfoServerInterface.GetOpenDoorInfoDetail4EditingArg,
        OpenDoorInfoServerInterface.GetOpenDoorInfoListArg,
        OpenDoorInfoServerInterface.GetOpenDoorInfoMultiListArg,
        OpenDoorInfoServerInterface.EditOpenDoorInfoArg>{

    private static final String TAG = OpenDoorInfoDataModel.class.getSimpleName();

    /**
     * Page cache for multi-page lists with capacity 10. It is public and is replaced rather than
     * cleared on reset, so any holder of the old reference keeps seeing the old object.
     */
    public OpenDoorInfoMultiPageBuzObjCache mOpenDoorInfoMultiPageCache = new OpenDoorInfoMultiPageBuzObjCache(10);

    //====================================================cache===begin===================================//
    public OpenDoorInfoDataModel() {
        super();
    }

    @Override
    public void destroyAllCache() {
        // Clears the base class caches first, then swaps in a new multi-page cache; that new cache
        // has no list argument until getBuzObjMultiPageCache sets one.
        super.destroyAllCache();
        mOpenDoorInfoMultiPageCache = new OpenDoorInfoMultiPageBuzObjCache(10);

    }

    @Override
    protected Context getContext() {
        // Resolved from the singleton on every call, so this is null until OpenDoorInfoModule.init
        // has run and follows any later init.
        return OpenDoorInfoModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return OpenDoorInfoModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        // Goes through the module to BaseAppConfiguration, so the language is read fresh for each
        // request built.
        return OpenDoorInfoModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the multi-page cache and leaves the base class caches alone, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mOpenDoorInfoMultiPageCache = new OpenDoorInfoMultiPageBuzObjCache(10);
    }

    public OpenDoorInfoMultiPageBuzObjCache getOpenDoorInfoMultiPageCache() {
        return mOpenDoorInfoMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, OpenDoorInfoServerInterface.GetOpenDoorInfoMultiListArg getBuzObjMultiListArg) {
        // The page value is not used here; GetMultiOpenDoorInfoList receives only the list
        // argument and the language.
        return OpenDoorInfoServerInterface.GetMultiOpenDoorInfoList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<OpenDoorInfoBean> getBuzObjMultiPageCache(OpenDoorInfoServerInterface.GetOpenDoorInfoMultiListArg getBuzObjMultiListArg) {
        // Stores the caller's argument on the shared cache before returning it, so the next
        // first-page requester uses this argument. The same cache object is returned whatever
        // argument is passed.
        mOpenDoorInfoMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);

        return mOpenDoorInfoMultiPageCache;
    }


    /**
     * Non-static so that createFirstPageRequester can reach the enclosing model's language and
     * request builder through OpenDoorInfoDataModel.this.
     */
    public class OpenDoorInfoMultiPageBuzObjCache extends MultiPageBuzObjDataSet<OpenDoorInfoBean> {

        /**
         * Null until setGetBuzObjMultiListArg runs; a first-page requester built before that
         * passes null to the request builder.
         */
        private OpenDoorInfoServerInterface.GetOpenDoorInfoMultiListArg mGetBuzObjMultiListArg;

        public OpenDoorInfoMultiPageBuzObjCache(int cacheSize) {
            super(cacheSize);
        }

        public void setGetBuzObjMultiListArg(OpenDoorInfoServerInterface.GetOpenDoorInfoMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = OpenDoorInfoDataModel.this.getLanguageMode();
            // Always asks for page 1, since this requester is the one that starts the list.
            return OpenDoorInfoDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }

    }

    //====================================================cache===end===================================//




    //=====================================================get buzObj list===begin========================//
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, OpenDoorInfoServerInterface.GetOpenDoorInfoListArg getBuzObjListArg) {
        // Single-request list path, separate from the multi-page cache above; the list parser
        // below expects the reply to be a JSON array.
        return OpenDoorInfoServerInterface.GetOpenDoorInfoList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<OpenDoorInfoBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // A TypeToken is needed because Gson cannot learn the element type from the erased List
        // class; the anonymous subclass captures ArrayList<OpenDoorInfoBean>.
        List<OpenDoorInfoBean> buzObjs = gson.fromJson(result, new TypeToken<ArrayList<OpenDoorInfoBean>>() {
        }.getType());
        // Gson returns null for an empty string or the literal null, so for result "null" this
        // returns an empty list and callers can iterate without a null check.
        if (buzObjs == null) {
            return new ArrayList<>();
        }
        return buzObjs;
    }

    //=====================================================get buzObj list===end===========================//


    //=====================================================get buzObj detail===begin========================//
    @Override
    protected OpenDoorInfoBean createDefaultBuzObjObservable(OpenDoorInfoServerInterface.GetOpenDoorInfoDetail4EditingArg getBuzObjDetail4EditingArg) {
        // Returns a new bean with field defaults and ignores the argument, so each call gets a
        // separate object.
        return new OpenDoorInfoBean();
    }

    @Override
    protected String serializationBuzObj(OpenDoorInfoBean openDoorInfoBean) {
        // A default Gson leaves null fields out of the JSON it writes.
        return new Gson().toJson(openDoorInfoBean);
    }

    @Override
    protected OpenDoorInfoBean parseSingleBuzObjFromResult(String result) {
        // Expects one JSON object; an empty string yields null, and a JSON array makes Gson throw
        // JsonSyntaxException.
        return new Gson().fromJson(result, OpenDoorInfoBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, OpenDoorInfoServerInterface.GetOpenDoorInfoDetailArg getBuzObjListArg) {
        return OpenDoorInfoServerInterface.GetOpenDoorInfoDetail.newInstance(languageMode, getBuzObjListArg);
    }

    //=====================================================get buzObj detail===end===========================//



    //=====================================================upload buzObj===begin=============================//
    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        Gson gson = new Gson();
        // Shared parser for ResultBean replies; an empty reply gives null rather than an
        // exception.
        return gson.fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, OpenDoorInfoServerInterface.UploadOpenDoorInfoArg uploadBuzObjInfoArg) {
        // Uses the newAdditionInstance factory of UploadOpenDoorInfo, while modifications below
        // use the EditOpenDoorInfo constructor.
        return OpenDoorInfoServerInterface.UploadOpenDoorInfo.newAdditionInstance(languageMode, uploadBuzObjInfoArg);
    }

    //=====================================================upload buzObj===end=============================//



    //===================================================delete buzObj===begin=============================//
    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, OpenDoorInfoServerInterface.DeleteOpenDoorInfoArg deleteBuzObjInfoArg) {
        return OpenDoorInfoServerInterface.DeleteOpenDoorInfo.newInstance(languageMode, deleteBuzObjInfoArg);
    }
    //===================================================delete buzObj===end=============================//

    //===================================================modify buzObj===begin===================================//
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, OpenDoorInfoServerInterface.EditOpenDoorInfoArg modifyBuzObjInfoArg) {
        // Unlike the other builders, this one passes no language: EditOpenDoorInfo is built from
        // the argument alone, so languageMode goes unused.
        return new OpenDoorInfoServerInterface.EditOpenDoorInfo(modifyBuzObjInfoArg);

    }
    //===================================================modify buzObj===end===================================//


    /**
     * 数据获取方式：ModelSource 不带请求，解析结果列表的第一项
     */
    public Observable<OpenDoorInfoBean> getOtherOpenDoorInfoObservable(String openDoorInfoId) {
        // Uses the same module lookups as the base hooks, so this also needs
        // OpenDoorInfoModule.init to have run.
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        Func1<String, OpenDoorInfoBean> parseRespFun = new Func1<String, OpenDoorInfoBean>() {
            @Override
            public OpenDoorInfoBean call(String result) {
                Gson gsonResult = new Gson();
                // Reads the reply as a JSON array and keeps only its first element; any further
                // elements are dropped.
                ArrayList<OpenDoorInfoBean> temps =  gsonResult.fromJson(result, new TypeToken<ArrayList<OpenDoorInfoBean>>() {}.getType());
                return temps.get(0);
            }
        };
        // No request object is built; the ModelSource is handed a null request, so the data comes
        // from whatever MODE_MND does rather than from a server call made here.
        HttpRequestable request = null;
        ModelSource<OpenDoorInfoBean, HttpRequestable> modelSource = new ModelSource<>(context, serverOption, request, parseRespFun);
        // Any non-null bean passes the validity check, including one with all-default fields. The
        // chain then installs the shared error-code pre-handler and passes true for both logging
        // flags.
        Observable<OpenDoorInfoBean> result = modelSource.setIsDataValidFun(new Func1<OpenDoorInfoBean, Boolean>() {
            @Override
            public Boolean call(OpenDoorInfoBean OpenDoorInfoBean) {
                return OpenDoorInfoBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<OpenDoorInfoBean>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_MND).Observable();
        return result;
    }

    /**
     * 更改方式：BuzObj更改服务(EditOpenDoorInfo)
     */
    public Observable<ResultBean> EditOpenDoorInfoObservable(OpenDoorInfoServerInterface.EditOpenDoorInfoArg getBuzObjDetailArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // The edit request is built from the caller's argument unchanged; this method sends it in
        // MODE_N, while getOtherOpenDoorInfoObservable uses MODE_MND.
        HttpRequestable request = new OpenDoorInfoServerInterface.EditOpenDoorInfo(getBuzObjDetailArg);
        // Reads the whole reply as one ResultBean object, not an array, unlike the read method
        // above.
        Func1<String, ResultBean> parseRespFun = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {
                return new Gson().fromJson(result, ResultBean.class);
            }
        };
        // createModifyBuzObjRequestable only returns a requestable, whereas this method wraps the
        // same EditOpenDoorInfo request in its own ModelSource and hands the caller the ResultBean
        // Observable.
        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<>(context, serverOption, request, parseRespFun);
        // As with the read method, only a null ResultBean fails validation, and the same
        // error-code pre-handler and logging flags apply before the Observable is returned.
        Observable<ResultBean> result = modelSource.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                return resultBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_N).Observable();
        return result;
    }

}
