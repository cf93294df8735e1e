/*
 * Supplies the time-slot specifics for the generic business-object data manager it extends. Each
 * create…Requestable override builds the server request for the list, paged list, detail, upload,
 * delete or edit call, and each parse override turns the raw response string into a
 * MalTimeSlotBean or ResultBean with Gson. Context, server option and locale all come from the
 * MalfunctionModule singleton, so that module must be set up before any request is built. One
 * inner paged cache holds the latest multi-list argument: getBuzObjMultiPageCache stores it before
 * handing the cache out, and createFirstPageRequester reads it back. Two extra methods build
 * one-off ModelSource observables outside the base class flow.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface.DeleteMalTimeSlot;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface.DeleteMalTimeSlotArg;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface.EditMalTimeSlot;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface.EditMalTimeSlotArg;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface.GetMalTimeSlotDetail;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface.GetMalTimeSlotDetail4EditingArg;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface.GetMalTimeSlotDetailArg;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface.GetMalTimeSlotList;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface.GetMalTimeSlotListArg;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface.GetMalTimeSlotMultiListArg;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface.GetMultiMalTimeSlotList;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface.UploadMalTimeSlot;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.MalTimeSlotServerInterface.UploadMalTimeSlotArg;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.bean.MalTimeSlotBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.bean.ResultBean;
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

public class MalTimeSlotDataModel extends BaseBuzObjDataManager<MalTimeSlotBean, ResultBean, UploadMalTimeSlotArg, DeleteMalTimeSlotArg, GetMalTimeSlotDetailArg, GetMalTimeSlotDetail4EditingArg, GetMalTimeSlotListArg, GetMalTimeSlotMultiListArg, EditMalTimeSlotArg> {

    private static final String TAG = MalTimeSlotDataModel.class.getSimpleName();

    /**
     * Paged cache for multi-list results, built with 10 as its list size. It is public and is
     * replaced by both destroy methods, so code holding an older reference keeps the discarded
     * instance.
     */
    public MalTimeSlotMultiPageBuzObjCache mMalTimeSlotMultiPageCache = new MalTimeSlotMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Clears the base class caches first, then swaps in a fresh paged cache; the new cache has
        // no multi-list argument until getBuzObjMultiPageCache sets one.
        super.destroyAllCache();
        mMalTimeSlotMultiPageCache = new MalTimeSlotMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // The three environment getters read the MalfunctionModule singleton on every call, so a
        // change to its language or server option applies to the next request built.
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

    public void destroyBuzObjMultiCache() {
        // Resets only the paged cache and leaves the base class caches as they are, unlike
        // destroyAllCache.
        mMalTimeSlotMultiPageCache = new MalTimeSlotMultiPageBuzObjCache(10);
    }

    public MalTimeSlotMultiPageBuzObjCache getMalTimeSlotMultiPageCache(){
        return mMalTimeSlotMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale language, int page, GetMalTimeSlotMultiListArg arg) {
        // The page number is not passed on; the request is built from the argument and locale
        // alone, so the page 1 given by createFirstPageRequester makes no difference here.
        return GetMultiMalTimeSlotList.getInstance(arg, language);
    }

    @Override
    protected MultiPageBuzObjDataSet<MalTimeSlotBean> getBuzObjMultiPageCache(GetMalTimeSlotMultiListArg arg) {
        // Storing the argument here is what lets createFirstPageRequester build its request later;
        // the same cache object is reused, so each call overwrites the previous argument.
        mMalTimeSlotMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mMalTimeSlotMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale language,GetMalTimeSlotListArg arg) {
        return GetMalTimeSlotList.newInstance(language,arg);
    }

    @Override
    protected List<MalTimeSlotBean> parseBuzObjListFromResult(String result) {
        // Expects a JSON array; Gson yields null for empty input, and that null is returned as is.
        List<MalTimeSlotBean> malTimeSlotBeanList = new Gson().fromJson(result, new TypeToken<ArrayList<MalTimeSlotBean>>() {
        }.getType());
        return malTimeSlotBeanList;
    }

    @Override
    protected MalTimeSlotBean createDefaultBuzObjObservable(GetMalTimeSlotDetail4EditingArg arg) {
        // Returns a bean with default field values only; the argument is not read.
        MalTimeSlotBean defaultMalTimeSlotBean = new MalTimeSlotBean();

        return defaultMalTimeSlotBean;
    }

    @Override
    protected String serializationBuzObj(MalTimeSlotBean buzObj) {
        // Gson skips null fields by default, so bean fields left unset do not appear in the
        // serialized JSON.
        return new Gson().toJson(buzObj);
    }

    @Override
    protected MalTimeSlotBean parseSingleBuzObjFromResult(String rawResult) {
        // Expects a single JSON object, not the array that the list parsers take.
        return new Gson().fromJson(rawResult, MalTimeSlotBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale language,
                                                               GetMalTimeSlotDetailArg arg) {
        return GetMalTimeSlotDetail.newInstance(language, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
        return resultBean;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale language,
                                                            UploadMalTimeSlotArg arg) {
        return UploadMalTimeSlot.newAdditionInstance(language, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale language,
                                                            DeleteMalTimeSlotArg arg) {
        return DeleteMalTimeSlot.newInstance(language, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale language, EditMalTimeSlotArg arg) {
        // Unlike the other factories, the edit request is built by its constructor and is given no
        // locale.
        return new EditMalTimeSlot(arg);
    }

    public Observable<MalTimeSlotBean> getOtherMalTimeSlotObservable(String cur_id) {
        final Context context = getContext();
        final ServerOption option = getServerOption();
        final Func1<String, MalTimeSlotBean> parseDataFunc = new Func1<String, MalTimeSlotBean>() {
            @Override
            public MalTimeSlotBean call(String originalDataString) {
                // Takes element 0 of the parsed array: an empty array makes get(0) throw
                // IndexOutOfBoundsException, and a null parse result throws NullPointerException,
                // before the validity check is reached.
                List<MalTimeSlotBean> malTimeSlotBeanList = new Gson().fromJson(originalDataString, new TypeToken<ArrayList<MalTimeSlotBean>>() {
                }.getType());
                return malTimeSlotBeanList.get(0);
            }
        };
        // ModelSource chains the parser, the validity check, the shared error-code pre-handler and
        // logging; the mode is set last, just before Observable() builds the stream.
        return new ModelSource<>(context, option, null, parseDataFunc)
                .setIsDataValidFun(new Func1<MalTimeSlotBean, Boolean>() {
                    @Override
                    public Boolean call(MalTimeSlotBean malTimeSlotBean) {
                        // Any non-null bean counts as valid; its fields are not inspected.
                        if (malTimeSlotBean != null) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND).Observable();
    }

    /**
     * Same pipeline as getOtherMalTimeSlotObservable, but with a real edit request and MODE_N
     * instead of MODE_MND.
     */
    public Observable<ResultBean> EditMalTimeSlotObservable(EditMalTimeSlotArg editMalTimeSlotArg) {
        final Context context = getContext();
        final ServerOption option = getServerOption();
        // A new EditMalTimeSlot request is built on each call from the given argument.
        final HttpRequestable requestable = new EditMalTimeSlot(editMalTimeSlotArg);
        final Func1<String, ResultBean> parseDataFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String originalDataString) {
                // A null or empty response string parses to null, which the validity check below
                // rejects.
                ResultBean resultBean = new Gson().fromJson(originalDataString, ResultBean.class);
                return resultBean;
            }
        };
        return new ModelSource<>(context, option, requestable, parseDataFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        if (resultBean != null) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N).Observable();
    }


    /**
     * A non-static inner class, so each cache is bound to its outer data model and uses that
     * model's request factory and locale getter.
     */
    public class MalTimeSlotMultiPageBuzObjCache extends MultiPageBuzObjDataSet<MalTimeSlotBean> {

        /**
         * Null until setGetBuzObjMultiListArg runs; the first-page request is built from whatever
         * value is stored at that moment.
         */
        private GetMalTimeSlotMultiListArg _getBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(
                GetMalTimeSlotMultiListArg _getBuzObjMultiListArg) {
            this._getBuzObjMultiListArg = _getBuzObjMultiListArg;
        }

        public MalTimeSlotMultiPageBuzObjCache(int listSize) {
            // listSize is passed straight to MultiPageBuzObjDataSet; this model always passes 10.
            super(listSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The locale is read when the request is created, so a language switch made after the
            // cache was built affects later first-page loads.
            return createGetBuzObjMultiListRequestable(getLanguageMode(), 1, _getBuzObjMultiListArg);
        }

    }
}
