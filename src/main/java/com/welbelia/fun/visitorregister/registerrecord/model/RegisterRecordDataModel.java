/*
 * Supplies the visit-registration parts to BaseBuzObjDataManager: for each operation it builds the
 * server request from RegisterRecordServerInterface and parses the JSON reply with Gson into
 * RegisterRecordBean or ResultBean. Context, server option and locale are read from the
 * RegisterRecordModule singleton on every call. It owns a paged list cache with page size 10 and
 * replaces it wholesale whenever caches are destroyed. The list argument is stored on that cache
 * before the cache is handed out, so its first-page request uses the latest argument. Two further
 * observables, one fetching a single record and one editing a record, are built directly on
 * ModelSource.
 */
package com.welbelia.fun.visitorregister.registerrecord.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.visitorregister.registerrecord.RegisterRecordModule;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.RegisterRecordBean;
import com.welbelia.fun.visitorregister.registerrecord.model.bean.ResultBean;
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

public class RegisterRecordDataModel extends BaseBuzObjDataManager<
        RegisterRecordBean,
        ResultBean,
        RegisterRecordServerInterface.UploadRegisterRecordArg,
        RegisterRecordServerInterface.DeleteRegisterRecordArg,
        RegisterRecordServerInterface.GetRegisterRecordDetailArg,
        RegisterRecordServerInterface.GetRegisterRecordDetail4EditingArg,
        RegisterRecordServerInterface.GetRegisterRecordListArg,
        RegisterRecordServerInterface.GetRegisterRecordMultiListArg,
        RegisterRecordServerInterface.EditRegisterRecordArg> {

    private static final String TAG = RegisterRecordDataModel.class.getSimpleName();

    /**
     * Page size 10 is passed to MultiPageBuzObjDataSet. The same value is repeated in
     * destroyAllCache and destroyBuzObjMultiCache, so change all three together.
     */
    public RegisterRecordMultiPageBuzObjCache mRegisterRecordMultiPageCache = new RegisterRecordMultiPageBuzObjCache(10);


    public RegisterRecordDataModel() {
        super();
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // Replaces the cache object instead of clearing it. Any reference taken earlier from
        // getRegisterRecordMultiPageCache keeps the old data, so callers must fetch the cache
        // again after this.
        mRegisterRecordMultiPageCache = new RegisterRecordMultiPageBuzObjCache(10);
    }


    @Override
    protected Context getContext() {
        // Resolved on each call rather than stored, so these follow whatever the module singleton
        // holds at the time of the request.
        return RegisterRecordModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return RegisterRecordModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return RegisterRecordModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged list cache and leaves the caches cleared by super.destroyAllCache
     * untouched.
     */
    public void destroyBuzObjMultiCache() {
        mRegisterRecordMultiPageCache = new RegisterRecordMultiPageBuzObjCache(10);
    }

    public RegisterRecordMultiPageBuzObjCache getRegisterRecordMultiPageCache() {
        return mRegisterRecordMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int pageIndex, RegisterRecordServerInterface.GetRegisterRecordMultiListArg arg) {
        // pageIndex is not passed on; the requester is obtained from arg and locale alone.
        return RegisterRecordServerInterface.GetMultiRegisterRecordList.getInstance(arg, locale);
    }

    @Override
    protected MultiPageBuzObjDataSet<RegisterRecordBean> getBuzObjMultiPageCache(RegisterRecordServerInterface.GetRegisterRecordMultiListArg argumentBean) {
        // Stores the argument on the cache before returning it, because the cache's
        // createFirstPageRequester reads that stored argument. Calling this again with a new
        // argument changes what the next first-page request sends.
        mRegisterRecordMultiPageCache.setGetBuzObjMultiListArg(argumentBean);
        return mRegisterRecordMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale locale, RegisterRecordServerInterface.GetRegisterRecordListArg argumentBean) {
        return RegisterRecordServerInterface.GetRegisterRecordList.newInstance(locale, argumentBean);
    }

    @Override
    protected List<RegisterRecordBean> parseBuzObjListFromResult(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the ArrayList<RegisterRecordBean> element type at
        // runtime. A plain ArrayList.class would lose it, so the elements come back as
        // RegisterRecordBean and not as maps.
        return gson.fromJson(json,
                new TypeToken<ArrayList<RegisterRecordBean>>() {}.getType());
    }

    @Override
    protected RegisterRecordBean createDefaultBuzObjObservable(RegisterRecordServerInterface.GetRegisterRecordDetail4EditingArg buzObjRequestParameter) {
        // The argument is ignored, and every call yields a new bean with all fields at their
        // defaults.
        RegisterRecordBean additionBean = RegisterRecordBean.newAdditionInstance();
        return additionBean;
    }

    @Override
    protected String serializationBuzObj(RegisterRecordBean data) {
        Gson gson = new Gson();
        // Gson writes every non-transient field under its Java name, so the bean's field names are
        // the JSON keys sent to the server.
        return gson.toJson(data);
    }

    @Override
    protected RegisterRecordBean parseSingleBuzObjFromResult(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, RegisterRecordBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, RegisterRecordServerInterface.GetRegisterRecordDetailArg argumentBean) {
        return RegisterRecordServerInterface.GetRegisterRecordDetail.newInstance(locale, argumentBean);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json,
                ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, RegisterRecordServerInterface.UploadRegisterRecordArg uploadValue) {
        return RegisterRecordServerInterface.UploadRegisterRecord.newAdditionInstance(locale, uploadValue);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, RegisterRecordServerInterface.DeleteRegisterRecordArg deleteValue) {
        return RegisterRecordServerInterface.DeleteRegisterRecord.newInstance(locale, deleteValue);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale, RegisterRecordServerInterface.EditRegisterRecordArg modifyValue) {
        // Built with the constructor rather than a factory, the same way
        // EditRegisterRecordObservable builds its request.
        return new RegisterRecordServerInterface.EditRegisterRecord(modifyValue);
    }

    /**
     * An inner, non-static class, so that createFirstPageRequester can call back into the
     * enclosing model for the locale and the request factory.
     */
    public class RegisterRecordMultiPageBuzObjCache extends MultiPageBuzObjDataSet<RegisterRecordBean> {
        private RegisterRecordServerInterface.GetRegisterRecordMultiListArg mGetBuzObjMultiListArg;

        public RegisterRecordMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(RegisterRecordServerInterface.GetRegisterRecordMultiListArg getRegisterRecordMultiListArg) {
            mGetBuzObjMultiListArg = getRegisterRecordMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale locale = RegisterRecordDataModel.this.getLanguageMode();
            // Always asks for page 1 with the argument last set through setGetBuzObjMultiListArg.
            // If none was set, it passes null.
            return RegisterRecordDataModel.this.createGetBuzObjMultiListRequestable(locale, 1, mGetBuzObjMultiListArg);
        }
    }

    /**
     * Builds a ModelSource whose reply is parsed as a list and reduced to its first record. A null
     * result is treated as invalid by the validity function.
     */
    public Observable<RegisterRecordBean> getOtherRegisterRecordObservable(final String registerRecordId) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        // 解析结果列表，取第一条
        Func1<String, RegisterRecordBean> singleParseFunc = new Func1<String, RegisterRecordBean>() {
            @Override
            public RegisterRecordBean call(String jsonStr) {
                Gson gson = new Gson();
                // An empty JSON array makes get(0) throw IndexOutOfBoundsException, and a null
                // parse result throws NullPointerException, both before the validity check runs.
                return ((ArrayList<RegisterRecordBean>) gson.fromJson(jsonStr,
                        new TypeToken<ArrayList<RegisterRecordBean>>() {}.getType())).get(0);
            }
        };

        return new ModelSource<RegisterRecordBean, HttpRequestable>(context, serverOption, null, singleParseFunc)
                .setIsDataValidFun(new Func1<RegisterRecordBean, Boolean>() {
                    @Override
                    public Boolean call(RegisterRecordBean registerRecordBean) {
                        return registerRecordBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * Sends the edit request and parses the reply as a single ResultBean, rejecting a null result
     * through the validity function. It differs from getOtherRegisterRecordObservable in the mode
     * constant and in parsing one object instead of a list.
     */
    public Observable<ResultBean> EditRegisterRecordObservable(final RegisterRecordServerInterface.EditRegisterRecordArg editRegisterRecordArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable modifyRequester = new RegisterRecordServerInterface.EditRegisterRecord(editRegisterRecordArg);

        Func1<String, ResultBean> singleParseFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String jsonStr) {
                Gson gson = new Gson();
                return gson.fromJson(jsonStr,
                        ResultBean.class);
            }
        };

        return new ModelSource<ResultBean, HttpRequestable>(context, serverOption, modifyRequester, singleParseFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean returnResultBean) {
                        return returnResultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }
}
