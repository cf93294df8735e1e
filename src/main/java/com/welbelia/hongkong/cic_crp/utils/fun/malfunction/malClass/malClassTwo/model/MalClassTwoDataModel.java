/*
 * Supplies the base manager with request factories and Gson parsers for the second-level category
 * list, detail, upload, delete and modify operations. It also keeps a multi-page cache whose
 * first-page requester reuses this model's multi-list factory. Context, server option and language
 * are read from the selection module singleton each time they are needed.
 * getOtherMalClassTwoObservable builds a separate one-off source that returns only the first
 * element of a list response. Every cache reset replaces the multi-page cache object with a new
 * one sized 10, so references taken earlier keep the old contents.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.BaseBuzObjDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.MalClassSelectionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.ModelSource;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoServerInterface.DeleteMalClassTwo;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoServerInterface.DeleteMalClassTwoArg;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoServerInterface.GetMalClassTwoDetail;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoServerInterface.GetMalClassTwoDetail4EditingArg;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoServerInterface.GetMalClassTwoDetailArg;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoServerInterface.GetMalClassTwoList;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoServerInterface.GetMalClassTwoListArg;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoServerInterface.GetMalClassTwoMultiListArg;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoServerInterface.GetMultiMalClassTwoList;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoServerInterface.ModifyMalClassTwoArg;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoServerInterface.UploadMalClassTwo;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.MalClassTwoServerInterface.UploadMalClassTwoArg;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.bean.MalClassTwoBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.bean.ResultTypeBean;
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

public class MalClassTwoDataModel extends BaseBuzObjDataManager<MalClassTwoBean, ResultTypeBean,
        UploadMalClassTwoArg, DeleteMalClassTwoArg,
        GetMalClassTwoDetailArg, GetMalClassTwoDetail4EditingArg,
        GetMalClassTwoListArg, GetMalClassTwoMultiListArg,
        ModifyMalClassTwoArg> {
    private static final String TAG = MalClassTwoDataModel.class.getSimpleName();

    /**
     * Public and replaced on every reset, so holders of an earlier reference don't see data loaded
     * afterwards.
     */
    public MalClassTwoMultiPageBuzObjCache mMalClassTwoMultiPageCache;

    public MalClassTwoDataModel() {
        super();
        // 10 is the max cache count passed to the multi-page cache.
        mMalClassTwoMultiPageCache = new MalClassTwoMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // super clears the base caches. The multi-page cache is held in this class, so it is
        // swapped for a fresh instance here.
        mMalClassTwoMultiPageCache = new MalClassTwoMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Looked up on every call rather than stored in the model.
        return MalClassSelectionModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return MalClassSelectionModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return MalClassSelectionModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the multi-page cache and leaves the base caches untouched.
     */
    public void destroyBuzObjMultiCache() {
        mMalClassTwoMultiPageCache = new MalClassTwoMultiPageBuzObjCache(10);
    }

    public MalClassTwoMultiPageBuzObjCache getMalClassTwoMultiPageCache() {
        return mMalClassTwoMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale mode, int reqPage,
                                                                    GetMalClassTwoMultiListArg arg) {
        // reqPage is not passed on; the factory receives only the arg and the language.
        return GetMultiMalClassTwoList.getInstance(arg, mode);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalClassTwoBean> getBuzObjMultiPageCache(final GetMalClassTwoMultiListArg arg) {
        // The arg is stored on the single shared cache before it is returned, so the next
        // first-page request uses whichever arg was set last.
        mMalClassTwoMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mMalClassTwoMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale mode, final GetMalClassTwoListArg arg) {
        return GetMalClassTwoList.newInstance(mode, arg);
    }

    @Override
    protected List<MalClassTwoBean> parseBuzObjListFromResult(String responseString) {
        // The TypeToken subclass keeps the generic element type, which erasure would otherwise
        // lose, so Gson builds MalClassTwoBean elements.
        return new Gson().fromJson(responseString,
                new TypeToken<ArrayList<MalClassTwoBean>>() {
                }.getType());
    }

    @Override
    protected MalClassTwoBean createDefaultBuzObjObservable(GetMalClassTwoDetail4EditingArg args) {
        // The editing arg is not used; each call returns a new empty bean.
        return new MalClassTwoBean();
    }

    @Override
    protected String serializationBuzObj(MalClassTwoBean repairModeSelect) {
        return new Gson().toJson(repairModeSelect);
    }

    @Override
    protected MalClassTwoBean parseSingleBuzObjFromResult(String responseString) {
        // Parses a single JSON object, unlike the list parser above, which expects an array.
        return new Gson().fromJson(responseString, MalClassTwoBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale mode, GetMalClassTwoDetailArg args) {
        return GetMalClassTwoDetail.newInstance(mode, args);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String responseString) {
        return new Gson().fromJson(responseString,
                ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale mode, UploadMalClassTwoArg upoadArg) {
        return UploadMalClassTwo.newAdditionInstance(mode, upoadArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale mode, final DeleteMalClassTwoArg deleteDetailArg) {
        return DeleteMalClassTwo.newInstance(mode, deleteDetailArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale mode, ModifyMalClassTwoArg modifyArg) {
        // Modification reuses the upload request with a modification factory; the first argument
        // is the user the arg was made with.
        return UploadMalClassTwo.newModificationInstance(modifyArg.getUser(), mode, modifyArg);
    }

    public Observable<MalClassTwoBean> getOtherMalClassTwoObservable(final String mItemClassId) {
        // Context and server option are read once and fixed for this source.
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        Func1<String, MalClassTwoBean> parser = new
                Func1<String, MalClassTwoBean>() {
                    @Override
                    public MalClassTwoBean call(String responseString) {
                        // Parses the response as a list and keeps only element 0, so an empty
                        // array makes get(0) throw.
                        return ((ArrayList<MalClassTwoBean>) new Gson().fromJson(responseString,
                                new TypeToken<ArrayList<MalClassTwoBean>>() {
                                }.getType())).get(0);
                    }
                };

        ModelSource<MalClassTwoBean, ?> modelSource = new ModelSource<>(context, serverOption,
                null, parser);

        // Only null counts as invalid; any non-null bean passes, whatever its fields hold.
        modelSource.setIsDataValidFun(new Func1<MalClassTwoBean, Boolean>() {
            @Override
            public Boolean call(MalClassTwoBean malClassTwoBean) {
                if (malClassTwoBean == null) {
                    return false;
                }
                return true;
            }
        });
        // Unlike the presenter's identity pre-handler, this source uses the shared error-code
        // pre-handler.
        modelSource.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc());
        modelSource.setLogMode(true, true);
        // MODE_MND is passed straight to ModelSource; the list request in the presenter uses
        // MODE_NMD instead.
        return modelSource.setMode(ModelSource.MODE_MND).Observable();

    }


    /**
     * Declared as an inner class so it can call the enclosing model's language lookup and
     * multi-list factory.
     */
    public class MalClassTwoMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalClassTwoBean> {
        private GetMalClassTwoMultiListArg mGetBuzObjMultiListArg;

        public MalClassTwoMultiPageBuzObjCache(int maxCacheCount) {
            super(maxCacheCount);
        }

        /**
         * Must be set before the first page is requested, or the factory receives null;
         * getBuzObjMultiPageCache sets it each time it hands out this cache.
         */
        public void setGetBuzObjMultiListArg(GetMalClassTwoMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale mode = MalClassTwoDataModel.this.getLanguageMode();
            // Page 1 is passed here, but the factory ignores the page number.
            return MalClassTwoDataModel.this.createGetBuzObjMultiListRequestable(mode, 1, mGetBuzObjMultiListArg);
        }
    }

}
