/*
 * Plugs unit-management specifics into the generic BaseBuzObjDataManager: which request objects to
 * build for list, paged list, detail, upload, delete and edit, and how Gson turns server result
 * strings into UnitManagementBean or ResultBean. Context, server option and locale come from the
 * UnitManagementModule singleton. A paged bean cache, 10 per page, builds its first-page request
 * through this model's multi-list requester, using the argument last stored by
 * getBuzObjMultiPageCache. Two extra methods build RxJava Observables straight through
 * ModelSource.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.model;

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

import torsavia.project.cic_cr.fun.Property.unitmanagement.UnitManagementModule;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean.ResultBean;
import torsavia.project.cic_cr.fun.Property.unitmanagement.model.bean.UnitManagementBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class UnitManagementDataModel
        extends BaseBuzObjDataManager<UnitManagementBean, ResultBean,
        UnitManagementServerInterface.UploadUnitManagementArg,
        UnitManagementServerInterface.DeleteUnitManagementArg,
        UnitManagementServerInterface.GetUnitManagementDetailArg,
        UnitManagementServerInterface.GetUnitManagementDetail4EditingArg,
        UnitManagementServerInterface.GetUnitManagementListArg,
        UnitManagementServerInterface.GetUnitManagementMultiListArg,
        UnitManagementServerInterface.EditUnitManagementArg>{

    private static final String TAG = UnitManagementDataModel.class.getSimpleName();
    /**
     * Replaced rather than cleared on reset, so anyone still holding the old reference keeps the
     * old pages.
     */
    public UnitManagementMultiPageBuzObjCache mUnitManagementMultiPageCache;

    public UnitManagementDataModel() {
        // The page size 10 is repeated in destroyAllCache and destroyBuzObjMultiCache; change all
        // three together.
        mUnitManagementMultiPageCache = new UnitManagementMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The new cache has no stored multi-list argument until getBuzObjMultiPageCache sets one
        // again.
        mUnitManagementMultiPageCache = new UnitManagementMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // These three hooks query the module singleton on every call, so the model follows its
        // current context, server option and language.
        return UnitManagementModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return UnitManagementModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return UnitManagementModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged cache; caches held by the base class are left as they are.
     */
    public void destroyBuzObjMultiCache() {
        mUnitManagementMultiPageCache = new UnitManagementMultiPageBuzObjCache(10);
    }

    // 缓存对象&接口调用的结合。内部数据存储，前端呈现之间转换的中间层桥梁。
    public UnitManagementMultiPageBuzObjCache getUnitManagementMultiPageCache() {
        // After any reset this returns a different object than before, so callers should not keep
        // the old one.
        return mUnitManagementMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale
                                                                                      languageMode,
                                                                              int pageIndex,
                                                                              UnitManagementServerInterface.GetUnitManagementMultiListArg arg
    ) {
       // Also reached from the inner cache's createFirstPageRequester, which passes page 1.
       return UnitManagementServerInterface.GetMultiUnitManagementList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<UnitManagementBean> getBuzObjMultiPageCache(
            UnitManagementServerInterface.GetUnitManagementMultiListArg arg) {
        // The arg is stored on the one shared cache, so a later call with a different arg replaces
        // it for the next first-page request.
        mUnitManagementMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mUnitManagementMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(
            Locale Locale, UnitManagementServerInterface.GetUnitManagementListArg arg) {
       return UnitManagementServerInterface.GetUnitManagementList.newInstance(Locale, arg);
    }

    @Override
    protected List<UnitManagementBean> parseBuzObjListFromResult(String resultAgg) {
        // The anonymous TypeToken subclass keeps the element type at runtime; without it Gson
        // would fill the list with generic maps. A "[]" result gives an empty list.
        List<UnitManagementBean> list = new Gson().fromJson(resultAgg,
                new TypeToken<ArrayList<UnitManagementBean>>() {
                }.getType());
        return list;
    }

    @Override
    protected UnitManagementBean createDefaultBuzObjObservable(
            UnitManagementServerInterface.GetUnitManagementDetail4EditingArg arg) {
        // arg is ignored; a blank bean is the starting object for editing.
        return new UnitManagementBean();
    }

    @Override
    protected String serializationBuzObj(UnitManagementBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected UnitManagementBean parseSingleBuzObjFromResult(String resultAgg) {
        // Expects a single JSON object; a JSON array here makes Gson throw.
        return new Gson().fromJson(resultAgg, UnitManagementBean.class);
    }


    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale Locale,
                                                                        UnitManagementServerInterface.GetUnitManagementDetailArg arg) {
        return UnitManagementServerInterface.GetUnitManagementDetail.newInstance(Locale, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String resultAgg) {
        // Same parsing that EditUnitManagementObservable does inline in its own fetcher.
        return new Gson().fromJson(resultAgg, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale Locale,
                                                                     UnitManagementServerInterface.UploadUnitManagementArg arg) {
	// Upload uses the addition variant, so it creates a new record.
	return UnitManagementServerInterface.UploadUnitManagement.newAdditionInstance(Locale, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale Locale,
                                                                     UnitManagementServerInterface.DeleteUnitManagementArg arg) {
	return UnitManagementServerInterface.DeleteUnitManagement.newInstance(Locale, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale Locale,
                                                                     UnitManagementServerInterface.EditUnitManagementArg arg) {
	// Unlike the other requesters, edit is built directly from arg with no locale.
	return new UnitManagementServerInterface.EditUnitManagement(arg);
    }

    public Observable<UnitManagementBean> getOtherUnitManagementObservable(String UnitManagementId) {
        final Context applicationContext = getContext();
        final ServerOption serverOption = getServerOption();
        // The server result is read as a JSON array and only its first element is kept; "[]" makes
        // get(0) throw IndexOutOfBoundsException.
        Func1<String, UnitManagementBean> resultAggFetcher = new Func1<String, UnitManagementBean>() {
            @Override
            public UnitManagementBean call(String resultAgg) {
                return ((ArrayList<UnitManagementBean>) new Gson().fromJson(resultAgg,
                        new TypeToken<ArrayList<UnitManagementBean>>(){}.getType())).get(0);
            }
        };
        ModelSource<UnitManagementBean, HttpRequestable> modelSource = new ModelSource<>(
                applicationContext
                , serverOption
                , null
                , resultAggFetcher);
        // Any non-null parsed bean counts as valid data.
        return modelSource
                .setIsDataValidFun(new Func1<UnitManagementBean, Boolean>() {
                    @Override
                    public Boolean call(UnitManagementBean myUnitManagementBean) {
                        return myUnitManagementBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * Runs the same EditUnitManagement request that createModifyBuzObjRequestable supplies to the
     * base class, but directly through ModelSource, emitting the parsed ResultBean.
     */
    public Observable<ResultBean> EditUnitManagementObservable(UnitManagementServerInterface.EditUnitManagementArg arg) {
        final Context applicationContext = getContext();
        final ServerOption serverOption = getServerOption();
        HttpRequestable requestable = new UnitManagementServerInterface.EditUnitManagement(arg);
        Func1<String, ResultBean> resultAggFetcher = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String resultAgg) {
                return new Gson().fromJson(resultAgg, ResultBean.class);
            }
        };
        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<>(
                applicationContext
                , serverOption
                , requestable
                , resultAggFetcher);
        return modelSource
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean myUnitManagementBean) {
                        // Only a null result is rejected; the ResultBean's fields are not
                        // inspected here.
                        return myUnitManagementBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Non-static inner class, so each cache is tied to the model that created it and calls back
     * into that model's locale and requester methods.
     */
    public class UnitManagementMultiPageBuzObjCache extends MultiPageBuzObjDataSet<UnitManagementBean> {

        /**
         * Stays null until setGetBuzObjMultiListArg runs, and a null value would then be passed to
         * the first-page requester.
         */
        private UnitManagementServerInterface.GetUnitManagementMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(UnitManagementServerInterface.GetUnitManagementMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        public UnitManagementMultiPageBuzObjCache(int dataQuantityPerPage_) {
            // Page size is handed to the base data set; the outer model always passes 10.
            super(dataQuantityPerPage_);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The locale is read when the request is built, so a language change in the module
            // affects the next first-page request.
            Locale languageMode = UnitManagementDataModel.this.getLanguageMode();
            // the first page is page 1
            return UnitManagementDataModel.this.createGetBuzObjMultiListRequestable(languageMode,
                    1,
                    mGetBuzObjMultiListArg);
        }
    }

}
