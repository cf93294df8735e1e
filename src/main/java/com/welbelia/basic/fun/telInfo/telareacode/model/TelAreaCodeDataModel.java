/*
 * Connects the generic business-object data manager to the tel area code server requests. Each
 * create...Requestable override builds the matching request from a language and an argument, and
 * the parse overrides turn JSON replies into beans with Gson. Context, server option and language
 * come from the TelAreaCodeModule singleton, so that module must be initialized first. A
 * multi-page cache is held in a field and replaced when caches are destroyed, and its inner class
 * builds its first-page requester through this model using the last argument set on it. Two extra
 * methods build ModelSource observables directly instead of going through the base class.
 */
package com.welbelia.basic.fun.telInfo.telareacode.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.fun.telInfo.telareacode.TelAreaCodeModule;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface.DeleteTelAreaCode;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface.DeleteTelAreaCodeArg;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface.EditTelAreaCode;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface.EditTelAreaCodeArg;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface.GetMultiTelAreaCodeList;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface.GetTelAreaCodeDetail;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface.GetTelAreaCodeDetail4EditingArg;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface.GetTelAreaCodeDetailArg;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface.GetTelAreaCodeList;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface.GetTelAreaCodeListArg;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface.GetTelAreaCodeMultiListArg;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface.UploadTelAreaCode;
import com.welbelia.basic.fun.telInfo.telareacode.model.TelAreaCodeServerInterface.UploadTelAreaCodeArg;
import com.welbelia.basic.fun.telInfo.telareacode.model.bean.ResultBean;
import com.welbelia.basic.fun.telInfo.telareacode.model.bean.TelAreaCodeBean;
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

public class TelAreaCodeDataModel extends BaseBuzObjDataManager<TelAreaCodeBean, ResultBean, UploadTelAreaCodeArg,DeleteTelAreaCodeArg, GetTelAreaCodeDetailArg, GetTelAreaCodeDetail4EditingArg, GetTelAreaCodeListArg, GetTelAreaCodeMultiListArg, EditTelAreaCodeArg> {
    private static final String TAG = TelAreaCodeDataModel.class.getSimpleName();

    /**
     * Page size is 10. Resetting replaces this object instead of emptying it, so a caller that
     * keeps a reference across a reset still holds the discarded cache and should fetch it again
     * through the getter.
     */
    public TelAreaCodeMultiPageBuzObjCache mTelAreaCodeMultiPageCache = new TelAreaCodeMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Base-class caches are cleared first, and then the multi-page cache is swapped for a
        // fresh one.
        super.destroyAllCache();
        mTelAreaCodeMultiPageCache = new TelAreaCodeMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Returns null until TelAreaCodeModule.init has run.
        return TelAreaCodeModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return TelAreaCodeModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return TelAreaCodeModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the multi-page cache and leaves the base-class caches untouched.
     */
    public void destroyBuzObjMultiCache() {
        mTelAreaCodeMultiPageCache = new TelAreaCodeMultiPageBuzObjCache(10);
    }

    public TelAreaCodeMultiPageBuzObjCache getTelAreaCodeMultiPageCache() {
        return mTelAreaCodeMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale language, int pageIndex, GetTelAreaCodeMultiListArg arg) {
        // The inner cache calls this with pageIndex 1 when it needs its first-page requester.
        return GetMultiTelAreaCodeList.getInstance(arg,language);
    }

    @Override
    protected MultiPageBuzObjDataSet<TelAreaCodeBean> getBuzObjMultiPageCache(GetTelAreaCodeMultiListArg arg) {
        // Stores the argument on the one shared cache before returning it, so the next first-page
        // request uses it; a later call with a different argument changes it for that same cache
        // object.
        mTelAreaCodeMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mTelAreaCodeMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale language, GetTelAreaCodeListArg arg) {
        return GetTelAreaCodeList.newInstance(language,arg);
    }

    @Override
    protected List<TelAreaCodeBean> parseBuzObjListFromResult(String result) {
        // The TypeToken keeps the generic element type, which Gson needs in order to build
        // TelAreaCodeBean elements instead of generic maps.
        return new Gson().fromJson(result, new TypeToken<ArrayList<TelAreaCodeBean>>() {}.getType());
    }

    @Override
    protected TelAreaCodeBean createDefaultBuzObjObservable(GetTelAreaCodeDetail4EditingArg arg) {
        // The argument is ignored, so editing always starts from a new bean with default field
        // values.
        TelAreaCodeBean defaultObj = new TelAreaCodeBean();
        return defaultObj;
    }

    @Override
    protected String serializationBuzObj(TelAreaCodeBean telareacodeBean) {
        return new Gson().toJson(telareacodeBean);
    }

    @Override
    protected TelAreaCodeBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, TelAreaCodeBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale language, GetTelAreaCodeDetailArg mArg) {
        return GetTelAreaCodeDetail.newInstance(language,mArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result,ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale language, UploadTelAreaCodeArg uploadTelAreaCodeArg) {
        // Uses the addition variant of the upload request.
        return UploadTelAreaCode.newAdditionInstance(language,uploadTelAreaCodeArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale  language, DeleteTelAreaCodeArg deleteTelAreaCodeArg){
        return DeleteTelAreaCode.newInstance(language,deleteTelAreaCodeArg);
    }
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale language, EditTelAreaCodeArg editTelAreaCodeArg) {
        // Unlike the other request factories, this one passes no language to the request.
        return new EditTelAreaCode(editTelAreaCodeArg);
    }

    /**
     * estateCode is not used. The ModelSource gets a null requestable, and MODE_MND decides where
     * the data comes from.
     */
    public Observable<TelAreaCodeBean> getOtherTelAreaCodeObservable(String estateCode) {
        Context context = getContext();
        ServerOption bgServerOption = getServerOption();
        Func1<String, TelAreaCodeBean> telareacodeTypeMapFunc = new Func1<String, TelAreaCodeBean>() {
            @Override
            public TelAreaCodeBean call(String s) {
                // Parses the reply as a list and returns its first element; an empty list makes
                // get(0) throw IndexOutOfBoundsException.
                return ((ArrayList<TelAreaCodeBean>) new Gson().fromJson(s, new TypeToken<ArrayList<TelAreaCodeBean>>() {}.getType())).get(0);
            }
        };
        Observable<TelAreaCodeBean> telareacodeObservable = new ModelSource<>(context, bgServerOption, null, telareacodeTypeMapFunc)
                .setIsDataValidFun(new Func1<TelAreaCodeBean, Boolean>() {
                    @Override
                    public Boolean call(TelAreaCodeBean forumTypesBeanList) {
                        // Only null counts as invalid, so any bean Gson produced is accepted.
                        return forumTypesBeanList != null;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(ModelSource.MODE_MND).Observable();

        return telareacodeObservable;
    }
    /**
     * Sends the edit directly through a ModelSource in MODE_N, bypassing the base-class modify
     * path, and parses the reply into a ResultBean.
     */
    public Observable<ResultBean> EditTelAreaCodeObservable(EditTelAreaCodeArg arg) {
        Context context = getContext();
        ServerOption bgServerOption = getServerOption();
        // A new request object is built on each call, so each observable carries its own edit
        // argument.
        EditTelAreaCode editTelAreaCode=new EditTelAreaCode(arg);
        Func1<String, ResultBean> telareacodeTypeMapFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                // Gson returns null for an empty or null reply, and the validity check below
                // rejects that result.
                return new Gson().fromJson(s,ResultBean.class);
            }
        };
        Observable<ResultBean> telareacodeObservable = new ModelSource<>(context, bgServerOption,editTelAreaCode, telareacodeTypeMapFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(ModelSource.MODE_N).Observable();

        return telareacodeObservable;
    }

    /**
     * Non-static so it can reach the outer model's language and requester factory; it keeps the
     * multi-list argument that getBuzObjMultiPageCache sets on it.
     */
    public class TelAreaCodeMultiPageBuzObjCache extends MultiPageBuzObjDataSet<TelAreaCodeBean> {
        private GetTelAreaCodeMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(GetTelAreaCodeMultiListArg getBuzObjListArg) {
            mGetBuzObjMultiListArg = getBuzObjListArg;
        }

        public TelAreaCodeMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Language is read when the request is built, so a language change shows on the next
            // first-page request.
            Locale languageMode = TelAreaCodeDataModel.this.getLanguageMode();
            // Page index 1 marks the first page; if no argument was ever set on this cache, null
            // is passed on as the argument.
            MutiPageRequester mutiPageRequester = TelAreaCodeDataModel.this.createGetBuzObjMultiListRequestable(languageMode,1, mGetBuzObjMultiListArg);
            return mutiPageRequester;
        }
    }

}
