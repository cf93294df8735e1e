/*
 * Fills in the hooks of BaseBuzObjDataManager for gift redemption records. The overrides take the
 * context, server option and locale from the GiftRedemptRecordModule singleton, and build each
 * list, detail, upload, delete or edit request from GiftRedemptRecordServerInterface. They also
 * turn server JSON into beans with Gson. One paged list cache with a page size of 10 lives on the
 * instance and is replaced by a fresh one when caches are destroyed. Two public methods build
 * ModelSource observables directly instead of going through the base class hooks.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.givingGift.giftredemptrecord.GiftRedemptRecordModule;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.GiftRedemptRecordBean;
import com.welbelia.fun.givingGift.giftredemptrecord.model.bean.ResultBean;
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

public class GiftRedemptRecordDataModel extends BaseBuzObjDataManager<GiftRedemptRecordBean, ResultBean,
        GiftRedemptRecordServerInterface.UploadGiftRedemptRecordArg,
        GiftRedemptRecordServerInterface.DeleteGiftRedemptRecordArg,
        GiftRedemptRecordServerInterface.GetGiftRedemptRecordDetailArg,
        GiftRedemptRecordServerInterface.GetGiftRedemptRecordDetail4EditingArg,
        GiftRedemptRecordServerInterface.GetGiftRedemptRecordListArg,
        GiftRedemptRecordServerInterface.GetGiftRedemptRecordMultiListArg,
        GiftRedemptRecordServerInterface.EditGiftRedemptRecordArg> {

    private static final String TAG = GiftRedemptRecordDataModel.class.getSimpleName();

    /**
     * Each of these three getters reads the module singleton on every call, so the next request
     * built here uses whatever context, server option and locale the module returns at that
     * moment.
     */
    @Override
    protected Context getContext() {
        return GiftRedemptRecordModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return GiftRedemptRecordModule.getInstance().getGoShopBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return GiftRedemptRecordModule.getInstance().getLanguageMode();
    }

    /**
     * Declared as an inner class rather than a static one, so its first-page requester can call
     * the enclosing model's locale getter and request factory.
     */
    public class GiftRedemptRecordMultiPageBuzObjCache extends MultiPageBuzObjDataSet<GiftRedemptRecordBean> {
        /**
         * Stays null until getBuzObjMultiPageCache stores a key, and that key is what the
         * first-page request is built from.
         */
        private GiftRedemptRecordServerInterface.GetGiftRedemptRecordMultiListArg mGetBuzObjMultiListArg;
        public GiftRedemptRecordMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(GiftRedemptRecordServerInterface.GetGiftRedemptRecordMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            // Page index 1 is handed over, but createGetBuzObjMultiListRequestable builds the
            // requester from the argument and the locale only.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    /**
     * Public, and reassigned by both destroy methods, so a reference a caller kept earlier can
     * point to a replaced cache. getGiftRedemptRecordMultiPageCache returns the current one.
     */
    public GiftRedemptRecordMultiPageBuzObjCache mGiftRedemptRecordMultiPageCache = new GiftRedemptRecordMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // Replaced by a new empty cache with the same page size of 10, which drops its loaded
        // pages and its stored list argument.
        mGiftRedemptRecordMultiPageCache = new GiftRedemptRecordMultiPageBuzObjCache(10);
    }

    /**
     * Resets only the paged list cache and leaves the caches cleared by super.destroyAllCache as
     * they are.
     */
    public void destroyBuzObjMultiCache() {
        mGiftRedemptRecordMultiPageCache = new GiftRedemptRecordMultiPageBuzObjCache(10);
    }

    public GiftRedemptRecordMultiPageBuzObjCache getGiftRedemptRecordMultiPageCache() {
        return mGiftRedemptRecordMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, GiftRedemptRecordServerInterface.GetGiftRedemptRecordMultiListArg multiBuzObjPageSetArg) {
        return GiftRedemptRecordServerInterface.GetMultiGiftRedemptRecordList.getInstance(multiBuzObjPageSetArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<GiftRedemptRecordBean> getBuzObjMultiPageCache(GiftRedemptRecordServerInterface.GetGiftRedemptRecordMultiListArg cacheKey) {
        mGiftRedemptRecordMultiPageCache.setGetBuzObjMultiListArg(cacheKey);
        return mGiftRedemptRecordMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GiftRedemptRecordServerInterface.GetGiftRedemptRecordListArg buzObjArg) {
        return GiftRedemptRecordServerInterface.GetGiftRedemptRecordList.newInstance(languageMode, buzObjArg);
    }

    @Override
    protected List<GiftRedemptRecordBean> parseBuzObjListFromResult(String text) {
        // The anonymous TypeToken subclass keeps the element type that generic erasure would lose,
        // so Gson builds GiftRedemptRecordBean items rather than maps.
        return new Gson().fromJson(text, new TypeToken<ArrayList<GiftRedemptRecordBean>>(){}.getType());
    }

    @Override
    protected GiftRedemptRecordBean createDefaultBuzObjObservable(GiftRedemptRecordServerInterface.GetGiftRedemptRecordDetail4EditingArg buzObjArg) {
        return new GiftRedemptRecordBean();
    }

    @Override
    protected String serializationBuzObj(GiftRedemptRecordBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected GiftRedemptRecordBean parseSingleBuzObjFromResult(String text) {
        return new Gson().fromJson(text, GiftRedemptRecordBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GiftRedemptRecordServerInterface.GetGiftRedemptRecordDetailArg buzObjArg) {
        return GiftRedemptRecordServerInterface.GetGiftRedemptRecordDetail.newInstance(languageMode, buzObjArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String text) {
        return new Gson().fromJson(text, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, GiftRedemptRecordServerInterface.UploadGiftRedemptRecordArg saveBuzObjArg) {
        // Uploads use the addition form of the request; changes to an existing record go through
        // createModifyBuzObjRequestable.
        return GiftRedemptRecordServerInterface.UploadGiftRedemptRecord.newAdditionInstance(languageMode, saveBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, GiftRedemptRecordServerInterface.DeleteGiftRedemptRecordArg buzObjArg) {
        return GiftRedemptRecordServerInterface.DeleteGiftRedemptRecord.newInstance(languageMode, buzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, GiftRedemptRecordServerInterface.EditGiftRedemptRecordArg editBuzObjArg) {
        // Unlike the other request factories here, this one is built from the argument alone,
        // without the locale.
        return new GiftRedemptRecordServerInterface.EditGiftRedemptRecord(editBuzObjArg);
    }

    public Observable<GiftRedemptRecordBean> getOtherGiftRedemptRecordObservable(String cardId) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        Observable<GiftRedemptRecordBean> giftRedemptRecordResultObservable = new ModelSource<>(context, serverOption,
                null,
                new Func1<String, GiftRedemptRecordBean>() {
                    @Override
                    public GiftRedemptRecordBean call(String jsonString) {
                        // Expects a JSON array and keeps only its first record. An empty array
                        // makes get(0) throw IndexOutOfBoundsException. Empty text makes Gson
                        // return null, so get(0) throws NullPointerException.
                        List<GiftRedemptRecordBean> giftRedemptRecordBeanList = new Gson().fromJson(jsonString, new TypeToken<ArrayList<GiftRedemptRecordBean>>(){}.getType());
                        return giftRedemptRecordBeanList.get(0);
                    }
                })
                .setIsDataValidFun(new Func1<GiftRedemptRecordBean, Boolean>() {
                    @Override
                    public Boolean call(GiftRedemptRecordBean giftRedemptRecordBean) {
                        return giftRedemptRecordBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<GiftRedemptRecordBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();

        return giftRedemptRecordResultObservable;
    }

    /**
     * Sends an edit using the same EditGiftRedemptRecord request that
     * createModifyBuzObjRequestable builds. It returns the parsed ResultBean as an observable
     * without going through the base class flow, and any non-null result is accepted as valid.
     */
    public Observable<ResultBean> EditGiftRedemptRecordObservable(GiftRedemptRecordServerInterface.EditGiftRedemptRecordArg editGiftRedemptRecordArg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        HttpRequestable giftRedemptRecordHttpRequestable = new GiftRedemptRecordServerInterface.EditGiftRedemptRecord(editGiftRedemptRecordArg);

        Observable<ResultBean> giftRedemptRecordResultObservable = new ModelSource<>(context, serverOption,
                giftRedemptRecordHttpRequestable,
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String jsonString) {
                        return new Gson().fromJson(jsonString, ResultBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();

        return giftRedemptRecordResultObservable;
    }

}
