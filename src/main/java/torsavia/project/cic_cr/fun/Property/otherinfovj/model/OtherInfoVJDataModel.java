/*
 * Connects the generic business-object manager to the other-info endpoints. The base class runs
 * the request flow and calls back here for context, server option and language, which come from
 * the module singleton. It also calls back for request objects built from
 * OtherInfoVJServerInterface and for Gson parsing of the JSON results. A paged cache, created with
 * page size 10, keeps the last multi-list argument so it can rebuild its own first-page request.
 * Two public methods instead build a single fetch and an edit directly through ModelSource.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import torsavia.project.cic_cr.fun.Property.otherinfovj.OtherInfoVJModule;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.bean.OtherInfoVJBean;
import torsavia.project.cic_cr.fun.Property.otherinfovj.model.bean.ResultBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherInfoVJDataModel
        extends BaseBuzObjDataManager<
        OtherInfoVJBean,
        ResultBean,
        OtherInfoVJServerInterface.UploadOtherInfoVJArg,
        OtherInfoVJServerInterface.DeleteOtherInfoVJArg,
        OtherInfoVJServerInterface.GetOtherInfoVJDetailArg,
        OtherInfoVJServerInterface.GetOtherInfoVJDetail4EditingArg,
        OtherInfoVJServerInterface.GetOtherInfoVJListArg,
        OtherInfoVJServerInterface.GetOtherInfoVJMultiListArg,
        OtherInfoVJServerInterface.EditOtherInfoVJArg> {

    private static final String TAG = OtherInfoVJDataModel.class.getSimpleName();

    /**
     * Public and replaced, not cleared, on destroy, so a reference taken earlier keeps pointing at
     * the old cache and its pages.
     */
    public OtherInfoVJMultiPageBuzObjCache mOtherInfoVJMultiPageCache = new OtherInfoVJMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, then a fresh paged cache drops every page and the
        // stored list argument.
        super.destroyAllCache();
        mOtherInfoVJMultiPageCache = new OtherInfoVJMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // The context, server option and language come from the module singleton at call time, so
        // the context and server option are null until OtherInfoVJModule.init has run.
        return OtherInfoVJModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return OtherInfoVJModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return OtherInfoVJModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged cache and leaves the caches kept by the base class untouched, unlike
     * destroyAllCache.
     */
    public void destroyBuzObjMultiCache() {
        mOtherInfoVJMultiPageCache = new OtherInfoVJMultiPageBuzObjCache(10);
    }

    public OtherInfoVJMultiPageBuzObjCache getOtherInfoVJMultiPageCache() {
        return mOtherInfoVJMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale mAppLanguageMode, int page, OtherInfoVJServerInterface.GetOtherInfoVJMultiListArg arg) {
        // The page argument is not passed on; only arg and the language reach
        // GetMultiOtherInfoVJList.getInstance.
        return OtherInfoVJServerInterface.GetMultiOtherInfoVJList.getInstance(arg, mAppLanguageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<OtherInfoVJBean> getBuzObjMultiPageCache(OtherInfoVJServerInterface.GetOtherInfoVJMultiListArg arg) {
        // The argument is stored on the cache so that its createFirstPageRequester can rebuild the
        // same query later; the cache needs this before it asks for its first page.
        mOtherInfoVJMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mOtherInfoVJMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale appLanguageMode, OtherInfoVJServerInterface.GetOtherInfoVJListArg arg) {
        return OtherInfoVJServerInterface.GetOtherInfoVJList.newInstance(appLanguageMode, arg);
    }

    @Override
    protected List<OtherInfoVJBean> parseBuzObjListFromResult(String result) {
         // The anonymous TypeToken subclass keeps the ArrayList element type, which erasure would
         // otherwise lose, so Gson builds OtherInfoVJBean objects rather than generic maps.
         Type type = new TypeToken<ArrayList<OtherInfoVJBean>>() {
        }.getType();
        return new Gson().fromJson(result, type);
    }

    @Override
    protected OtherInfoVJBean createDefaultBuzObjObservable(OtherInfoVJServerInterface.GetOtherInfoVJDetail4EditingArg arg) {
        // The argument is ignored; every call returns a new empty bean.
        return new OtherInfoVJBean();
    }

    @Override
    protected String serializationBuzObj(OtherInfoVJBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected OtherInfoVJBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, OtherInfoVJBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale appLanguageMode, OtherInfoVJServerInterface.GetOtherInfoVJDetailArg arg) {
        return OtherInfoVJServerInterface.GetOtherInfoVJDetail.newInstance(appLanguageMode, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale appLanguageMode, OtherInfoVJServerInterface.UploadOtherInfoVJArg arg) {
        return OtherInfoVJServerInterface.UploadOtherInfoVJ.newAdditionInstance(appLanguageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale appLanguageMode, OtherInfoVJServerInterface.DeleteOtherInfoVJArg arg) {
        return OtherInfoVJServerInterface.DeleteOtherInfoVJ.newInstance(appLanguageMode, arg);
    }


    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale appLanguageMode, OtherInfoVJServerInterface.EditOtherInfoVJArg arg) {
        // Unlike the other builders, this request is made with the constructor and gets no
        // language.
        return new OtherInfoVJServerInterface.EditOtherInfoVJ(arg);
    }
  

    /**
     * Returns an Observable that parses the response as a JSON array and emits its first bean,
     * accepting it only when it is not null; an empty array makes get(0) throw
     * IndexOutOfBoundsException inside the parse function.
     */
    public Observable<OtherInfoVJBean> getOtherOtherInfoVJObservable(String id) {

        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable requestable = null;

        Func1<String, OtherInfoVJBean> parseFun = new Func1<String, OtherInfoVJBean>() {
            @Override
            public OtherInfoVJBean call(String s) {
                List<OtherInfoVJBean> otherInfos = new Gson().fromJson(s, new TypeToken<ArrayList<OtherInfoVJBean>>() {
                }.getType());
                // Only index 0 is used; any further elements in the array are dropped.
                return otherInfos.get(0);
            }
        };

        return new ModelSource<>(
                context,
                serverOption,
                requestable,
                parseFun)
                .setIsDataValidFun(new Func1<OtherInfoVJBean, Boolean>() {
                    @Override
                    public Boolean call(OtherInfoVJBean myOtherInfoVJObs) {
                        // A bean that parses to null is treated as invalid data by ModelSource.
                        return myOtherInfoVJObs != null;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }
    /**
     * Builds the same edit request as createModifyBuzObjRequestable, but runs it directly through
     * ModelSource with MODE_N instead of the base class flow.
     */
    public Observable<ResultBean> EditOtherInfoVJObservable(OtherInfoVJServerInterface.EditOtherInfoVJArg arg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable requestable = new OtherInfoVJServerInterface.EditOtherInfoVJ(arg);

        // The response is read as a single ResultBean object, not as an array as in the fetch
        // above.
        Func1<String, ResultBean> parseFun = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                ResultBean result = new Gson().fromJson(s, ResultBean.class);
                return result;
            }
        };

        return new ModelSource<>(
                context,
                serverOption,
                requestable,
                parseFun)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean myOtherInfoVJObs) {
                        return myOtherInfoVJObs != null;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }
    /**
     * A non-static inner class, so it can call the enclosing model's request builder and language
     * getter.
     */
    public class OtherInfoVJMultiPageBuzObjCache extends MultiPageBuzObjDataSet<OtherInfoVJBean> {

        private OtherInfoVJServerInterface.GetOtherInfoVJMultiListArg mGetBuzObjMultiListArg;

        public OtherInfoVJMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(OtherInfoVJServerInterface.GetOtherInfoVJMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The page is always 1 here, and the argument is whatever setGetBuzObjMultiListArg
            // stored last, which is null if it was never called.
            return OtherInfoVJDataModel.this.createGetBuzObjMultiListRequestable(OtherInfoVJDataModel.this.getLanguageMode(), 1, mGetBuzObjMultiListArg);
        }
    }
}
