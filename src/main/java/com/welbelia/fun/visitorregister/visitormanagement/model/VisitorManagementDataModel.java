/*
 * Stores the visitor data for this module and turns server responses into beans. It fills the base
 * class's hooks with request objects from VisitorManagementServerInterface and with Gson parsers,
 * and it reads context, server option and locale from the VisitorManagementModule singleton on
 * every call. Paged lists go through one shared cache; getBuzObjMultiPageCache stores the query
 * argument in it before the cache builds its first-page request. The edit, delete and first-item
 * detail methods at the end each wrap a request in a ModelSource that parses the response, treats
 * any non-null result as valid, applies the shared error-code pre-handler and logs.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.visitorregister.visitormanagement.VisitorManagementModule;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.visitormanagement.model.bean.VisitorManagementBean;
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
 * 访客 数据模型，主要保存数据
 */
public class VisitorManagementDataModel extends BaseBuzObjDataManager<
        VisitorManagementBean,
        ResultBean,
        VisitorManagementServerInterface.UploadVisitorManagementArg,
        VisitorManagementServerInterface.DeleteVisitorManagementArg,
        VisitorManagementServerInterface.GetVisitorManagementDetailArg,
        VisitorManagementServerInterface.GetVisitorManagementDetail4EditingArg,
        VisitorManagementServerInterface.GetVisitorManagementListArg,
        VisitorManagementServerInterface.GetVisitorManagementMultiListArg,
        VisitorManagementServerInterface.EditVisitorManagementArg> {


    private static final String TAG = VisitorManagementDataModel.class.getSimpleName();

    /**
     * Page size is 10. getBuzObjMultiPageCache always hands out this one instance. destroyAllCache
     * and destroyBuzObjMultiCache replace the field with a new instance rather than clearing it,
     * so code still holding the old reference keeps seeing the old pages.
     */
    public VisitorManagementMultiPageBuzObjCache mVisitorManagementMultiPageCache = new VisitorManagementMultiPageBuzObjCache(10);


    /**
     * 清空所有缓存
     */
    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, then the paged cache is replaced by an empty one with
        // the same page size.
        super.destroyAllCache();
        mVisitorManagementMultiPageCache = new VisitorManagementMultiPageBuzObjCache(10);
    }

    /**
     * These three getters look the value up through the module singleton each time instead of
     * storing it, so the model follows whatever context, server option and language the module
     * holds at that moment.
     */
    @Override
    protected Context getContext() {
        return VisitorManagementModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return VisitorManagementModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return VisitorManagementModule.getInstance().getLanguageMode();
    }


    /**
     * Resets only the paged cache and leaves the base class's caches untouched. The new instance
     * has no list argument, so getBuzObjMultiPageCache must run again before the next first-page
     * request.
     */
    public void destroyBuzObjMultiCache() {
        mVisitorManagementMultiPageCache = new VisitorManagementMultiPageBuzObjCache(10);
    }

    public VisitorManagementMultiPageBuzObjCache getVisitorManagementMultiPageCache() {
        return mVisitorManagementMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int currentPage, VisitorManagementServerInterface.GetVisitorManagementMultiListArg arg) {
        return VisitorManagementServerInterface.GetMultiVisitorManagementList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<VisitorManagementBean> getBuzObjMultiPageCache(VisitorManagementServerInterface.GetVisitorManagementMultiListArg arg) {
        // This overwrites the argument held by the shared cache, so the most recent caller's query
        // decides what createFirstPageRequester sends, even when two callers pass different
        // arguments.
        mVisitorManagementMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mVisitorManagementMultiPageCache;
    }


    /**
     * This is an inner, non-static class, so each instance is tied to the model that created it.
     * It builds requests through that model's getLanguageMode and
     * createGetBuzObjMultiListRequestable.
     */
    public class VisitorManagementMultiPageBuzObjCache extends MultiPageBuzObjDataSet<VisitorManagementBean> {

        /**
         * This stays null until setGetBuzObjMultiListArg runs, and it is handed to the request
         * factory as is.
         */
        private VisitorManagementServerInterface.GetVisitorManagementMultiListArg mGetBuzObjMultiListArg;

        public VisitorManagementMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(VisitorManagementServerInterface.GetVisitorManagementMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The language is read when the first-page request is built, not when the cache was
            // created, so a locale change applies from the next first-page request on.
            final Locale languageMode = VisitorManagementDataModel.this.getLanguageMode();
            return VisitorManagementDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }

    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, VisitorManagementServerInterface.GetVisitorManagementListArg arg) {
        return VisitorManagementServerInterface.GetVisitorManagementList.newInstance(languageMode, arg);
    }

    @Override
    protected List<VisitorManagementBean> parseBuzObjListFromResult(String jsonString) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, which
        // ArrayList.class alone would lose. A JSON array with two objects becomes a two-element
        // list of beans.
        return gson.fromJson(jsonString, new TypeToken<ArrayList<VisitorManagementBean>>() {
        }.getType());
    }

    /**
     * The editing argument is ignored and each call returns a new empty bean, so no server request
     * is made for this default object.
     */
    @Override
    protected VisitorManagementBean createDefaultBuzObjObservable(VisitorManagementServerInterface.GetVisitorManagementDetail4EditingArg arg) {
        return new VisitorManagementBean();
    }

    @Override
    protected String serializationBuzObj(VisitorManagementBean buzObj) {
        // Default Gson settings are used, so null fields are left out of the resulting JSON.
        Gson gson = new Gson();
        return gson.toJson(buzObj);
    }

    @Override
    protected VisitorManagementBean parseSingleBuzObjFromResult(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, VisitorManagementBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, VisitorManagementServerInterface.GetVisitorManagementDetailArg arg) {
        return VisitorManagementServerInterface.GetVisitorManagementDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String jsonString) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, VisitorManagementServerInterface.UploadVisitorManagementArg arg) {
        return VisitorManagementServerInterface.UploadVisitorManagement.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, VisitorManagementServerInterface.DeleteVisitorManagementArg arg) {
        return VisitorManagementServerInterface.DeleteVisitorManagement.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, VisitorManagementServerInterface.EditVisitorManagementArg arg) {
        // The request is built with the constructor and without the language mode;
        // EditVisitorManagementObservable creates the same request type.
        return new VisitorManagementServerInterface.EditVisitorManagement(arg);
    }

    // ===========================================================
    // 业务功能函数
    // ===========================================================

    /**
     * 获取访客申请单详情（取结果列表的第一项）
     */
    public Observable<VisitorManagementBean> getOtherVisitorManagementObservable(String param) {
        final Context context = getContext();
        final ServerOption serverOption = getServerOption();
        final HttpRequestable httpRequestable = null;
        // The response is parsed as a bean array and only its first element is kept. Extra
        // elements are dropped, and an empty array makes list.get(0) throw
        // IndexOutOfBoundsException.
        return new ModelSource<VisitorManagementBean, HttpRequestable>(context, serverOption, httpRequestable, new Func1<String, VisitorManagementBean>() {
            @Override
            public VisitorManagementBean call(String result) {
                Gson gson = new Gson();
                List<VisitorManagementBean> list = gson.fromJson(result, new TypeToken<ArrayList<VisitorManagementBean>>() {
                }.getType());
                return list.get(0);
            }
        })
                .setIsDataValidFun(new Func1<VisitorManagementBean, Boolean>() {
                    @Override
                    public Boolean call(VisitorManagementBean s) {
                        // Only a null result is rejected; the bean's field contents are not
                        // checked.
                        if (s != null) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<VisitorManagementBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND).Observable();
    }

    /**
     * 编辑访客信息
     */
    public Observable<ResultBean> EditVisitorManagementObservable(VisitorManagementServerInterface.EditVisitorManagementArg arg) {
        final Context context = getContext();
        final ServerOption serverOption = getServerOption();
        // Same construction as createModifyBuzObjRequestable, so both paths send the same request
        // type for a given arg.
        final HttpRequestable httpRequestable = new VisitorManagementServerInterface.EditVisitorManagement(arg);
        return new ModelSource<ResultBean, HttpRequestable>(context, serverOption, httpRequestable, new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {
                Gson gson = new Gson();
                // No success flag is read here; the parsed ResultBean is passed on unchanged.
                ResultBean resultBean = gson.fromJson(result, ResultBean.class);
                return resultBean;
            }
        })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean s) {
                        if (s != null) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N).Observable();
    }

    /**
     * 删除访客信息
     */
    public Observable<ResultBean> DeleteVisitorManagementObservable(VisitorManagementServerInterface.DeleteVisitorManagementArg arg) {
        // Follows EditVisitorManagementObservable step for step, including the validity check, the
        // error-code pre-handler and logging; only the request type differs.
        final Context context = getContext();
        final ServerOption serverOption = getServerOption();
        // This uses the constructor, so unlike createDeleteBuzObjRequestable no language mode is
        // passed to the request.
        final HttpRequestable httpRequestable = new VisitorManagementServerInterface.DeleteVisitorManagement(arg);
        return new ModelSource<ResultBean, HttpRequestable>(context, serverOption, httpRequestable, new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(result, ResultBean.class);
                return resultBean;
            }
        })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean s) {
                        if (s != null) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N).Observable();
    }


}
