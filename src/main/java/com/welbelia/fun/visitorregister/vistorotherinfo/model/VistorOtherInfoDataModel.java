/*
 * Supplies the visitor-other-info data model. It plugs Gson parsing and server request factories
 * into the generic BaseBuzObjDataManager, which drives list, detail, upload, delete and edit flows
 * through these hooks. Its context, server option and language are read from VistorOtherInfoModule
 * on each call, so the module must be initialised first. A multi-page cache of size 10 is owned
 * here and recreated whenever caches are destroyed. Two extra observables, a first-item read and
 * an edit, build ModelSource pipelines directly.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.visitorregister.vistorotherinfo.VistorOtherInfoModule;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.ResultBean;
import com.welbelia.fun.visitorregister.vistorotherinfo.model.bean.VistorOtherInfoBean;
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
 * The type arguments are, in order: bean, result, and the upload, delete, detail,
 * detail-for-editing, list, multi-list and edit argument types. Each hook below is typed by one of
 * them.
 */
public class VistorOtherInfoDataModel extends BaseBuzObjDataManager<VistorOtherInfoBean,
        ResultBean,
        VistorOtherInfoServerInterface.UploadVistorOtherInfoArg,
        VistorOtherInfoServerInterface.DeleteVistorOtherInfoArg,
        VistorOtherInfoServerInterface.GetVistorOtherInfoDetailArg,
        VistorOtherInfoServerInterface.GetVistorOtherInfoDetail4EditingArg,
        VistorOtherInfoServerInterface.GetVistorOtherInfoListArg,
        VistorOtherInfoServerInterface.GetVistorOtherInfoMultiListArg,
        VistorOtherInfoServerInterface.EditVistorOtherInfoArg> {
    private static final String TAG = VistorOtherInfoDataModel.class.getSimpleName();

    /**
     * Public and replaceable. Callers holding the old reference keep a stale cache after a
     * destroy.
     */
    public VistorOtherInfoMultiPageBuzObjCache mVistorOtherInfoMultiPageCache
            = new VistorOtherInfoMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, then the multi-page cache is replaced with a fresh
        // one of the same size 10.
        super.destroyAllCache();
        mVistorOtherInfoMultiPageCache = new VistorOtherInfoMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Reads from the module singleton, so this returns null if init has not been called.
        return VistorOtherInfoModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return VistorOtherInfoModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return VistorOtherInfoModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the multi-page cache and leaves the base class caches alone.
     */
    public void destroyBuzObjMultiCache() {
        mVistorOtherInfoMultiPageCache = new VistorOtherInfoMultiPageBuzObjCache(10);
    }

    public VistorOtherInfoMultiPageBuzObjCache getVistorOtherInfoMultiPageCache() {
        return mVistorOtherInfoMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode,
                                                                   int pageIndex,
                                                                   VistorOtherInfoServerInterface.GetVistorOtherInfoMultiListArg getVistorOtherInfoMultiListArg) {
        // The requester is built from the multi-list argument and language alone. Callers pass a
        // page index, such as 1 from the cache's first-page requester.
        return VistorOtherInfoServerInterface.GetMultiVistorOtherInfoList.getInstance(getVistorOtherInfoMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<VistorOtherInfoBean> getBuzObjMultiPageCache(VistorOtherInfoServerInterface.GetVistorOtherInfoMultiListArg getBuzObjMultiListArg) {
        // The latest argument is stored on the shared cache before it is returned. For example,
        // two calls with different filters leave the cache using the second filter for its next
        // first-page request.
        mVistorOtherInfoMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mVistorOtherInfoMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, VistorOtherInfoServerInterface.GetVistorOtherInfoListArg getOtherVisitorListArg) {
        return VistorOtherInfoServerInterface.GetVistorOtherInfoList.newInstance(languageMode, getOtherVisitorListArg);
    }

    @Override
    protected List<VistorOtherInfoBean> parseBuzObjListFromResult(String jsonResult) {
        // A TypeToken is needed because ArrayList<VistorOtherInfoBean>.class cannot express the
        // element type. A JSON null yields a null list.
        return new Gson().fromJson(jsonResult, new TypeToken<ArrayList<VistorOtherInfoBean>>(){}.getType());
    }

    @Override
    protected VistorOtherInfoBean createDefaultBuzObjObservable(VistorOtherInfoServerInterface.GetVistorOtherInfoDetail4EditingArg arg) {
        // Ignores the argument and always yields a new empty bean as the default for editing.
        return new VistorOtherInfoBean();
    }

    @Override
    protected String serializationBuzObj(VistorOtherInfoBean vistorOtherInfoBean) {
        return new Gson().toJson(vistorOtherInfoBean);
    }

    @Override
    protected VistorOtherInfoBean parseSingleBuzObjFromResult(String json) {
        return new Gson().fromJson(json, VistorOtherInfoBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, VistorOtherInfoServerInterface.GetVistorOtherInfoDetailArg arg) {
        return VistorOtherInfoServerInterface.GetVistorOtherInfoDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String json) {
        return new Gson().fromJson(json, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, VistorOtherInfoServerInterface.UploadVistorOtherInfoArg uploadVisitorArg) {
        // Uploads use the addition factory of UploadVistorOtherInfo.
        return VistorOtherInfoServerInterface.UploadVistorOtherInfo.newAdditionInstance(languageMode, uploadVisitorArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, VistorOtherInfoServerInterface.DeleteVistorOtherInfoArg deleteVisitorOtherInfoArg) {
        return VistorOtherInfoServerInterface.DeleteVistorOtherInfo.newInstance(languageMode, deleteVisitorOtherInfoArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, VistorOtherInfoServerInterface.EditVistorOtherInfoArg editVistorOtherInfoArg) {
        // Unlike the other hooks, the language mode is not passed on here. The edit request is
        // constructed directly from its argument.
        return new VistorOtherInfoServerInterface.EditVistorOtherInfo(editVistorOtherInfoArg);
    }

    /**
     * 获取访客的其他信息，取结果列表中的第一项
     */
    public Observable<VistorOtherInfoBean> getOtherVistorOtherInfoObservable(final String itemInnerId){
        // No requestable is supplied here, and itemInnerId is not read in this method.
        return new ModelSource<>(getContext(), getServerOption(),
                null, new Func1<String, VistorOtherInfoBean>() {
            @Override
            public VistorOtherInfoBean call(String s) {
                ArrayList<VistorOtherInfoBean> list = new Gson().fromJson(s, new TypeToken<ArrayList<VistorOtherInfoBean>>(){}.getType());
                // Only the first element is returned. An empty array makes get(0) throw
                // IndexOutOfBoundsException, and a JSON null list makes it throw
                // NullPointerException.
                return list.get(0);
            }
        })
                .setIsDataValidFun(new Func1<VistorOtherInfoBean, Boolean>() {
                    @Override
                    public Boolean call(VistorOtherInfoBean vistorOtherInfoBean) {
                        // A null bean is treated as invalid data.
                        return vistorOtherInfoBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * 编辑访客的其他信息
     */
    public Observable<ResultBean> EditVistorOtherInfoObservable(final VistorOtherInfoServerInterface.EditVistorOtherInfoArg editVistorOtherInfoArg){
        // MODE_N here versus MODE_MND for the read above; both share the same error-code
        // pre-handler and logging.
        return new ModelSource<>(getContext(), getServerOption(),
                new VistorOtherInfoServerInterface.EditVistorOtherInfo(editVistorOtherInfoArg), new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                // Parses the whole response into a ResultBean. A JSON null gives null, which the
                // validity check below rejects.
                ResultBean bean = new Gson().fromJson(s, ResultBean.class);
                return bean;
            }
        }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                return resultBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Inner, not static, so it can call the outer model's getLanguageMode and request factory when
     * the base set asks for its first page.
     */
    public class VistorOtherInfoMultiPageBuzObjCache extends MultiPageBuzObjDataSet<VistorOtherInfoBean> {

        /**
         * Null until getBuzObjMultiPageCache sets it. A first-page request before then passes null
         * to the request factory.
         */
        private VistorOtherInfoServerInterface.GetVistorOtherInfoMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(VistorOtherInfoServerInterface.GetVistorOtherInfoMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        public VistorOtherInfoMultiPageBuzObjCache(int size) {
            // The outer model always passes 10.
            super(size);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = VistorOtherInfoDataModel.this.getLanguageMode();
            // The first page is always requested as page index 1, with whatever multi-list
            // argument was last set.
            return VistorOtherInfoDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }
}
