/*
 * A concrete data model built on BaseBuzObjDataManager. It takes its context, server option and
 * language from PickUpWayModule. It creates the list, multi-page list, detail, upload, delete and
 * modify requests from PickUpWayServerInterface, and parses server JSON into PickUpWayBean or
 * ResultBean with Gson. A multi-page cache with a page size of 10 builds its first-page request
 * from whatever list argument was last passed to getBuzObjMultiPageCache. Two extra public methods
 * call ModelSource directly: one with no request object in MODE_MND, and one sending an edit in
 * MODE_N.
 */
package com.welbelia.fun.givingGift.pickupway.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.givingGift.pickupway.PickUpWayModule;
import com.welbelia.fun.givingGift.pickupway.model.bean.PickUpWayBean;
import com.welbelia.fun.givingGift.pickupway.model.bean.ResultBean;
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

public class PickUpWayDataModel extends BaseBuzObjDataManager<PickUpWayBean, ResultBean, PickUpWayServerInterface.UploadPickUpWayArg, PickUpWayServerInterface.DeletePickUpWayArg, PickUpWayServerInterface.GetPickUpWayDetailArg, PickUpWayServerInterface.GetPickUpWayDetail4EditingArg, PickUpWayServerInterface.GetPickUpWayListArg, PickUpWayServerInterface.GetPickUpWayMultiListArg, PickUpWayServerInterface.EditPickUpWayArg> {

    private final static String TAG = PickUpWayDataModel.class.getSimpleName();

    /**
     * The cache is replaced, not cleared, by destroyAllCache and destroyBuzObjMultiCache. A
     * reference taken earlier from getPickUpWayMultiPageCache still points to the old instance
     * afterwards.
     */
    public PickUpWayMultiPageBuzObjCache mPickUpWayMultiPageCache = new PickUpWayMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // Runs after the base class clears its own caches, so the multi-page cache is reset along
        // with them.
        mPickUpWayMultiPageCache = new PickUpWayMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return PickUpWayModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        // Each call builds a fresh https option from the release flag current at that time.
        return PickUpWayModule.getInstance().getGoShopBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return PickUpWayModule.getInstance().getLanguageMode();
    }


    public void destroyBuzObjMultiCache() {
        mPickUpWayMultiPageCache = new PickUpWayMultiPageBuzObjCache(10);
    }

    public PickUpWayMultiPageBuzObjCache getPickUpWayMultiPageCache() {
        return mPickUpWayMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int startIndex, PickUpWayServerInterface.GetPickUpWayMultiListArg getPickUpWayMultiListArg) {
        return PickUpWayServerInterface.GetMultiPickUpWayList.getInstance(getPickUpWayMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<PickUpWayBean> getBuzObjMultiPageCache(PickUpWayServerInterface.GetPickUpWayMultiListArg getPickUpWayMultiListArg) {
        // This sets the argument on the one shared cache. The next first-page request uses this
        // argument, even if the cache was filled earlier with a different one.
        mPickUpWayMultiPageCache.setGetBuzObjMultiListArg(getPickUpWayMultiListArg);
        return mPickUpWayMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, PickUpWayServerInterface.GetPickUpWayListArg arg) {
        return PickUpWayServerInterface.GetPickUpWayList.newInstance(languageMode, arg);
    }

    @Override
    protected List<PickUpWayBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<PickUpWayBean>, which
        // a plain class literal cannot express to Gson.
        return new Gson().fromJson(result, new TypeToken<ArrayList<PickUpWayBean>>() {
        }.getType());
    }

    @Override
    protected PickUpWayBean createDefaultBuzObjObservable(PickUpWayServerInterface.GetPickUpWayDetail4EditingArg getPickUpWayDetail4EditingArg) {
        // Ignores its argument and returns a new PickUpWayBean with default field values every
        // time.
        return new PickUpWayBean();
    }

    @Override
    protected String serializationBuzObj(PickUpWayBean bean) {
        return new Gson().toJson(bean);
    }

    @Override
    protected PickUpWayBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, PickUpWayBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, PickUpWayServerInterface.GetPickUpWayDetailArg getPickUpWayDetailArg) {
        return PickUpWayServerInterface.GetPickUpWayDetail.newInstance(languageMode, getPickUpWayDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, PickUpWayServerInterface.UploadPickUpWayArg uploadPickUpWayArg) {
        return PickUpWayServerInterface.UploadPickUpWay.newAdditionInstance(languageMode, uploadPickUpWayArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, PickUpWayServerInterface.DeletePickUpWayArg deletePickUpWayArg) {
        return PickUpWayServerInterface.DeletePickUpWay.newInstance(languageMode, deletePickUpWayArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, PickUpWayServerInterface.EditPickUpWayArg getPickUpWayMultiListArg) {
        // Builds the same EditPickUpWay request object that EditPickUpWayObservable sends through
        // ModelSource.
        return new PickUpWayServerInterface.EditPickUpWay(getPickUpWayMultiListArg);
    }

    /**
     * 不发送请求,取第一条结果
     */
    public Observable<PickUpWayBean> getOtherPickUpWayObservable(final String phone) {
        final Context context = getContext();
        ServerOption option = getServerOption();
        Func1<String, PickUpWayBean> parser = new Func1<String, PickUpWayBean>() {
            @Override
            public PickUpWayBean call(String jsonResult) {
                ArrayList<PickUpWayBean> pickUpWayBeans = new Gson().fromJson(jsonResult, new TypeToken<ArrayList<PickUpWayBean>>() {
                }.getType());
                // An empty JSON array makes get(0) throw IndexOutOfBoundsException. A parse that
                // yields null makes it throw NullPointerException instead.
                return pickUpWayBeans.get(0);
            }
        };

        // No requestable is passed and the phone argument is unused, so the result depends
        // entirely on what MODE_MND does inside ModelSource.
        return new ModelSource<>(context, option, null, parser).setIsDataValidFun(new Func1<PickUpWayBean, Boolean>() {
                    @Override
                    public Boolean call(PickUpWayBean bean) {
                        // A null bean counts as invalid data in ModelSource.
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(ModelSource.MODE_MND).Observable();
    }

    /**
     * Runs the edit through ModelSource in MODE_N instead of the base class's
     * createModifyBuzObjRequestable path; a null parse counts as invalid data.
     */
    public Observable<ResultBean> EditPickUpWayObservable(final PickUpWayServerInterface.EditPickUpWayArg arg) {
        final Context context = getContext();
        ServerOption option = getServerOption();
        // A new request is built per call from arg, so an argument changed later does not affect
        // an Observable already returned.
        HttpRequestable HttpRequestable = new PickUpWayServerInterface.EditPickUpWay(arg);
        Func1<String, ResultBean> parser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String jsonResult) {
                return new Gson().fromJson(jsonResult, ResultBean.class);
            }
        };
        // The chain adds a validity check, the shared error-code pre-handler and logging with both
        // flags on, then selects MODE_N before building the Observable.
        return new ModelSource<>(context, option, HttpRequestable, parser)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true).setMode(ModelSource.MODE_N).Observable();
    }


    /**
     * 多页对象缓存实现类
     */
    public class PickUpWayMultiPageBuzObjCache extends MultiPageBuzObjDataSet<PickUpWayBean> {
        /**
         * Stays null until getBuzObjMultiPageCache first sets it, so an earlier first-page request
         * passes null to the request factory.
         */
        private PickUpWayServerInterface.GetPickUpWayMultiListArg mGetBuzObjMultiListArg;

        public PickUpWayMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(PickUpWayServerInterface.GetPickUpWayMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

}
