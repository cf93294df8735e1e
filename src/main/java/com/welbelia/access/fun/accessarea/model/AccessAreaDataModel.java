/*
 * Supplies the access-area parts of the generic business-object manager it extends. Each override
 * returns either the request object for one server operation (list, paged list, detail, upload,
 * delete, modify) or a Gson parser for that operation's JSON reply. Server option, locale and
 * context all come from the AccessAreaModule singleton. Paged listing goes through one shared
 * AccessAreaMultiPageBuzObjCache with a page size of 10, which must get its list argument through
 * getBuzObjMultiPageCache before it builds a first-page requester. Two extra methods build their
 * own ModelSource pipelines: one reads a single area and one submits an edit, and each accepts any
 * non-null parsed bean as valid.
 */
package com.welbelia.access.fun.accessarea.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.access.fun.accessarea.AccessAreaModule;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface.DeleteAccessArea;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface.DeleteAccessAreaArg;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface.EditAccessArea;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface.EditAccessAreaArg;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface.GetAccessAreaDetail;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface.GetAccessAreaDetail4EditingArg;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface.GetAccessAreaDetailArg;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface.GetAccessAreaList;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface.GetAccessAreaListArg;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface.GetAccessAreaMultiListArg;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface.GetMultiAccessAreaList;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface.UploadAccessArea;
import com.welbelia.access.fun.accessarea.model.AccessAreaServerInterface.UploadAccessAreaArg;
import com.welbelia.access.fun.accessarea.model.bean.AccessAreaBean;
import com.welbelia.access.fun.accessarea.model.bean.ResultBean;
import com.welbelia.access.fun.accesscredentials.BaseBuzObjDataManager;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class AccessAreaDataModel extends BaseBuzObjDataManager<AccessAreaBean, ResultBean,
                                                                UploadAccessAreaArg,
                                                                DeleteAccessAreaArg,
                                                                GetAccessAreaDetailArg,
                                                                GetAccessAreaDetail4EditingArg,
                                                                GetAccessAreaListArg,
                                                                GetAccessAreaMultiListArg,
                                                                EditAccessAreaArg>{

    private static final String TAG = AccessAreaDataModel.class.getSimpleName();
    /**
     * Replaced by a new instance on destroyAllCache and destroyBuzObjMultiCache, never cleared in
     * place, so a reference taken earlier from getAccessAreaMultiPageCache still points at the old
     * pages.
     */
    public AccessAreaMultiPageBuzObjCache mAccessAreaMultiPageCache;

    public AccessAreaDataModel() {
        // Every place that recreates the cache uses the same page size of 10, so resets never
        // change the page size.
        mAccessAreaMultiPageCache = new AccessAreaMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first and the paged cache is then swapped for an empty one,
        // which has no list argument until getBuzObjMultiPageCache runs again.
        super.destroyAllCache();
        mAccessAreaMultiPageCache = new AccessAreaMultiPageBuzObjCache(10);
    }

    @Override
    protected ServerOption getServerOption() {
        // Fetched anew from AccessAreaModule.getInstance() on each call, as the locale and context
        // are below, rather than stored in this model.
        return AccessAreaModule.getInstance().getGoShopBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return AccessAreaModule.getInstance().getLanguageMode();
    }

    @Override
    protected Context getContext() {
        return AccessAreaModule.getInstance().getContext();
    }

    public void destroyBuzObjMultiCache() {
        mAccessAreaMultiPageCache = new AccessAreaMultiPageBuzObjCache(10);
    }

    public AccessAreaMultiPageBuzObjCache getAccessAreaMultiPageCache() {
        return mAccessAreaMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(final Locale languageMode,
                                                                    int page,
                                                                    final GetAccessAreaMultiListArg getBuzObjListArg) {
        return GetMultiAccessAreaList.getInstance(getBuzObjListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<AccessAreaBean> getBuzObjMultiPageCache(final GetAccessAreaMultiListArg getBuzObjListArg) {
        // The argument is stored on the single shared cache before the cache is returned, so the
        // latest caller's argument replaces any earlier one and drives the next first-page
        // request.
        mAccessAreaMultiPageCache.setGetBuzObjMultiListArg(getBuzObjListArg);
        return mAccessAreaMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(final Locale languageMode, final GetAccessAreaListArg getBuzObjListArg) {
        return GetAccessAreaList.newInstance(languageMode, getBuzObjListArg);
    }

    public ModelSource<List<AccessAreaBean>, HttpRequestable> getAccessAreaObjListObservable(final GetAccessAreaListArg
                                                                                                       getAccessAreaListArg) {
        // MODE_NMD when offline, MODE_N when connected
        int mode;
        // Connectivity is read once, when the source is created, and the chosen mode stays on the
        // returned ModelSource even if the network state changes before it runs.
        if (!SysRes.isConnected(getContext())) {
            mode = ModelSource.MODE_NMD;
        }
        else {
            mode = ModelSource.MODE_N;
        }
        return super.getBuzObjListObservable(getAccessAreaListArg).setMode(mode);
    }

    @Override
    protected List<AccessAreaBean> parseBuzObjListFromResult(final String result) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the ArrayList<AccessAreaBean> element type that
        // erasure would otherwise drop, so Gson builds AccessAreaBean objects and not generic
        // maps. The reply must be a JSON array, and Gson returns null for a null or empty string.
        Type jsonType = new TypeToken<ArrayList<AccessAreaBean>>(){}.getType();
        return gson.fromJson(result, jsonType);
    }

    @Override
    protected AccessAreaBean createDefaultBuzObjObservable(final  GetAccessAreaDetail4EditingArg getGoodsDetail4EditingArg) {
        // A blank bean, built locally with no server call, serves as the default object.
        AccessAreaBean accessAreaObj = new AccessAreaBean();
        return accessAreaObj;
    }

    @Override
    protected String serializationBuzObj(final AccessAreaBean buzobjBean) {
        Gson gson = new Gson();
        // By default Gson leaves out fields whose value is null, so unset bean fields are absent
        // from the serialized JSON.
        return gson.toJson(buzobjBean);
    }

    @Override
    protected AccessAreaBean parseSingleBuzObjFromResult(final String result) {
        Gson gson = new Gson();
        // Unlike the list parser, this one expects a single JSON object, not an array.
        return gson.fromJson(result, AccessAreaBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(final Locale languageMode,
                                                               final GetAccessAreaDetailArg getAccessAreaDetailArg) {
        return GetAccessAreaDetail.newInstance(languageMode, getAccessAreaDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(final String result) {
        Gson gson = new Gson();

        return gson.fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(final Locale languageMode, final UploadAccessAreaArg uploadAccessAreaArg) {
        return UploadAccessArea.newAdditionInstance(languageMode, uploadAccessAreaArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(final Locale languageMode,
                                                            final DeleteAccessAreaArg deleteAccessAreaArg) {
        return DeleteAccessArea.newInstance(languageMode, deleteAccessAreaArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(final Locale languageMode, final EditAccessAreaArg editAccessAreaArg) {
        // Built by the constructor from the edit argument alone, the same way
        // EditAccessAreaObservable builds its request.
        return new EditAccessArea(editAccessAreaArg);
    }

    /**
     * This is a non-static inner class, so each instance holds its enclosing model and calls that
     * model's getLanguageMode and request factory whenever a first page is needed.
     */
    public class AccessAreaMultiPageBuzObjCache extends MultiPageBuzObjDataSet<AccessAreaBean> {
        /**
         * Null from construction until setGetBuzObjMultiListArg runs; getBuzObjMultiPageCache sets
         * it on every call.
         */
        private GetAccessAreaMultiListArg mGetBuzObjMultiListArg;

        public AccessAreaMultiPageBuzObjCache(final int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(final GetAccessAreaMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            // Always asks for page 1, using the stored argument and the current locale. If no
            // argument has been set yet, null is passed on to GetMultiAccessAreaList.getInstance.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    /************************************业务特有*****************************************************/

    public Observable<AccessAreaBean> getOtherAccessAreaObservable(final String otherAccessAreaId) {
        // The parser below expects a JSON array and returns its first element. An empty array
        // therefore throws IndexOutOfBoundsException, and a null reply makes accessAreaList null,
        // so the get call throws NullPointerException.
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        Func1 getAccessAreaBeanFromJson = new Func1<String, AccessAreaBean>() {
            @Override
            public AccessAreaBean call(final String json) {
                Gson gson = new Gson();
                ArrayList<AccessAreaBean> accessAreaList = gson.fromJson(json,
                        new TypeToken<ArrayList<AccessAreaBean>>(){}.getType());

                return accessAreaList.get(0);
            }
        };
        ModelSource<AccessAreaBean, HttpRequestable> getAccessAreaResult =
                new ModelSource<>(context, serverOption, null, getAccessAreaBeanFromJson);
        // Any non-null bean passes validation, and server error codes first go through the shared
        // pre-handler before the source, in MODE_MND, becomes an Observable.
        return getAccessAreaResult.setIsDataValidFun(new Func1<AccessAreaBean, Boolean>() {
            @Override
            public Boolean call(final AccessAreaBean orderBean) {
                if (orderBean != null) {
                    return true;
                }
                else {
                    return false;
                }
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_MND).Observable();
    }

    /**
     * Submits an edit through its own ModelSource and parses the reply into a ResultBean. The
     * request is built exactly as createModifyBuzObjRequestable builds it, but this source runs in
     * MODE_N, while getOtherAccessAreaObservable uses MODE_MND.
     */
    public Observable<ResultBean> EditAccessAreaObservable(final EditAccessAreaArg editAccessAreaArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        EditAccessArea editAccessArea = new EditAccessArea(editAccessAreaArg);
        Func1 getAccessAreaBeanFromJson = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(final String json) {
                Gson gson = new Gson();

                return gson.fromJson(json, ResultBean.class);
            }
        };
        ModelSource<ResultBean, HttpRequestable> getAccessAreaResult =
                new ModelSource<>(context, serverOption, editAccessArea, getAccessAreaBeanFromJson);
        // A null ResultBean, which is what Gson yields for a null or empty reply, fails
        // validation; any non-null one passes whatever it contains.
        return getAccessAreaResult.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(final ResultBean orderBean) {
                if (orderBean != null) {
                    return true;
                }
                else {
                    return false;
                }
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_N).Observable();
    }
}
