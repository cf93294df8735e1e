/*
 * Supplies gift data to the generic BaseBuzObjDataManager by filling in gift-specific request
 * factories, Gson parsers and module settings. Its overrides give the base class list, detail,
 * upload, delete and edit requests, and turn JSON replies into GiftBean or ResultBean. Context,
 * server option and locale come from the GiftModule singleton. Paged lists share one
 * GiftMultiPageBuzObjCache whose query argument is overwritten whenever the base asks for the
 * cache, and its first-page request reads that argument. Three further methods wrap single fetch,
 * edit and submit requests in ModelSource with a non-null check and shared error-code handling.
 */
package com.welbelia.fun.givingGift.gift.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.givingGift.gift.GiftModule;
import com.welbelia.fun.givingGift.gift.model.bean.GiftBean;
import com.welbelia.fun.givingGift.gift.model.bean.ResultBean;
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
 * The type arguments bind the base class's generic operations to gift types: GiftBean items,
 * ResultBean replies, and one argument class for each kind of call from upload through edit.
 */
public class GiftDataModel extends BaseBuzObjDataManager<GiftBean, ResultBean, GiftServerInterface.UploadGiftArg, GiftServerInterface.DeleteGiftArg, GiftServerInterface.GetGiftDetailArg, GiftServerInterface.GetGiftDetail4EditingArg, GiftServerInterface.GetGiftListArg, GiftServerInterface.GetGiftMultiListArg, GiftServerInterface.EditGiftArg> {
    private static final String TAG = GiftDataModel.class.getSimpleName();

    /**
     * Paged list cache holding 10 rows per page. Resets replace the instance instead of clearing
     * it, so a reference obtained earlier through getGiftMultiPageCache keeps the old data.
     */
    public GiftMultiPageBuzObjCache mGiftMultiPageCache = new GiftMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The paged cache lives in this subclass, so after the base caches are cleared it is also
        // swapped for a fresh 10-row instance.
        mGiftMultiPageCache = new GiftMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return GiftModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return GiftModule.getInstance().getGoShopBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return GiftModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged list cache and leaves the caches held by the base class untouched.
     */
    public void destroyBuzObjMultiCache() {
        mGiftMultiPageCache = new GiftMultiPageBuzObjCache(10);
    }

    public GiftMultiPageBuzObjCache getGiftMultiPageCache() {
        return mGiftMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, GiftServerInterface.GetGiftMultiListArg arg) {
        return GiftServerInterface.GetMultiGiftList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<GiftBean> getBuzObjMultiPageCache(GiftServerInterface.GetGiftMultiListArg arg) {
        // The shared cache stores the latest argument, and its createFirstPageRequester reads it
        // later. Asking with a new argument changes the query for every holder of this cache.
        mGiftMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mGiftMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GiftServerInterface.GetGiftListArg arg) {
        return GiftServerInterface.GetGiftList.newInstance(languageMode, arg);
    }


    /**
     * Inner class, so its first-page request can reach the enclosing model's locale and request
     * factory.
     */
    public class GiftMultiPageBuzObjCache extends MultiPageBuzObjDataSet<GiftBean> {

        private GiftServerInterface.GetGiftMultiListArg mGetBuzObjMultiListArg;

        public GiftMultiPageBuzObjCache(int pageRowNumber) {
            super(pageRowNumber);
        }

        public void setGetBuzObjMultiListArg(GiftServerInterface.GetGiftMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = GiftDataModel.this.getLanguageMode();
            // Always requests page 1 with the argument stored by setGetBuzObjMultiListArg; if none
            // was set yet, null is passed on.
            return GiftDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected List<GiftBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the ArrayList<GiftBean> type through erasure, so
        // Gson builds GiftBean elements instead of maps; JSON keys must match GiftBean field
        // names.
        List<GiftBean> buzObjList = gson.fromJson(result, new TypeToken<ArrayList<GiftBean>>() {
        }.getType());
        return buzObjList;
    }

    @Override
    protected GiftBean createDefaultBuzObjObservable(GiftServerInterface.GetGiftDetail4EditingArg editingArg) {
        // A new gift starts as an empty GiftBean, with strings null and numbers zero.
        GiftBean default_item = new GiftBean();
        return default_item;
    }

    @Override
    protected String serializationBuzObj(GiftBean giftBean) {
        Gson gson = new Gson();
        String gl = gson.toJson(giftBean);
        return gl;
    }

    @Override
    protected GiftBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        GiftBean buzObjList = gson.fromJson(result, GiftBean.class);
        return buzObjList;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GiftServerInterface.GetGiftDetailArg arg) {
        return GiftServerInterface.GetGiftDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        Gson gson = new Gson();
        ResultBean buzObjList = gson.fromJson(result, ResultBean.class);
        return buzObjList;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, GiftServerInterface.UploadGiftArg uploadBuzObjArg) {
        // Uploads go through the addition variant of UploadGift, so this path creates a gift.
        return GiftServerInterface.UploadGift.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, GiftServerInterface.DeleteGiftArg deleteBuzObjArg) {
        return GiftServerInterface.DeleteGift.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, GiftServerInterface.EditGiftArg uploadBuzObjArg) {
        // Same request class that EditGiftObservable sends.
        return new GiftServerInterface.EditGift(uploadBuzObjArg);
    }

    public Observable<GiftBean> getOtherGiftObservable(String GiftId) {

        ModelSource<GiftBean, HttpRequestable> model = new ModelSource<>(
                getContext(),
                getServerOption(),
                null,
                new Func1<String, GiftBean>() {
                    @Override
                    public GiftBean call(String s) {
                        //解析数据
                        ArrayList<GiftBean> giftBeen = new Gson().fromJson(s, new TypeToken<ArrayList<GiftBean>>() {
                        }.getType());
                        // The reply is parsed as a JSON array and only its first gift is emitted;
                        // an empty array makes get(0) throw IndexOutOfBoundsException.
                        return giftBeen.get(0);
                    }
                }
        );
        // The chain rejects a null parse result, runs the shared error-code pre-handler, turns on
        // both log flags and selects MODE_MND before building the Observable.
        return model
                .setIsDataValidFun(new Func1<GiftBean, Boolean>() {
                    @Override
                    public Boolean call(GiftBean giftBean) {
                        return giftBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }


    /**
     * Sends an edit request for the gift and emits the parsed ResultBean. MODE_N is used here,
     * while the gift fetch above uses MODE_MND.
     */
    public Observable<ResultBean> EditGiftObservable(GiftServerInterface.EditGiftArg arg) {

        ModelSource<ResultBean, HttpRequestable> model = new ModelSource<>(
                getContext(),
                getServerOption(),
                new GiftServerInterface.EditGift(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        //解析数据
                        ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                        return resultBean;
                    }
                }
        );
        return model
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * Unlike the other two builders, this returns the configured ModelSource rather than an
     * Observable. The caller must still call Observable() on it and may change its settings first.
     */
    public ModelSource<ResultBean, HttpRequestable> SubmitGiftObservable(GiftServerInterface.SubmitGiftArg arg) {

        ModelSource<ResultBean, HttpRequestable> model = new ModelSource<>(
                getContext(),
                getServerOption(),
                new GiftServerInterface.SubmitGift(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        //解析数据
                        ResultBean resultBean = new Gson().fromJson(s, ResultBean.class);
                        return resultBean;
                    }
                }
        );
        // Same validation, error handling and logging as EditGiftObservable, also in MODE_N.
        return model
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);
    }

}
