/*
 * Supplies order data to BaseBuzObjDataManager by filling in its hooks: the module singleton
 * provides context, server option and locale, factories build the HTTP requests, and Gson turns
 * responses into NaOrderListBean objects. Paged order lists go through one
 * SampleMultiPageBuzObjCache with a page size of 10, which getBuzObjMultiPageCache points at the
 * latest GetOrdersListArg before the base class uses it. Three further methods build standalone
 * ModelSource observables for an order detail, an order status change and a single sample, each
 * parsing the raw response string and accepting any non-null result. The list, detail, upload,
 * delete and modify factories reuse SampleServerInterface requests.
 */
package com.welbelia.fun.l_register_activity.register.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.register.model.bean.NaOrderListBean;
import com.welbelia.fun.l_register_activity.sample.model.SampleServerInterface;
import com.welbelia.fun.l_register_activity.sample.model.bean.ResultTypeBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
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

/**
 * 预约数据model
 */

public class NaActivityOrderDataModel extends BaseBuzObjDataManager<
        NaOrderListBean,
        ResultTypeBean,
        SampleServerInterface.UploadSampleArg,
        SampleServerInterface.DeleteSampleArg,
        SampleServerInterface.GetSampleDetailArg,
        SampleServerInterface.GetSampleDetail4EditingArg,
        SampleServerInterface.GetSampleListArg,
        NaServerInterface.GetOrdersListArg,
        SampleServerInterface.ModifySampleArg> {

    private static final String TAG = NaActivityOrderDataModel.class.getSimpleName();
    /**
     * Public, and replaced outright by destroyAllCache and destroyBuzObjMultiCache, so callers
     * should fetch it through getSampleMultiPageCache each time; a kept reference would go on
     * pointing at the old instance.
     */
    public NaActivityOrderDataModel.SampleMultiPageBuzObjCache mSampleMultiPageCache;
    public NaActivityOrderDataModel() {
        mSampleMultiPageCache = new NaActivityOrderDataModel.SampleMultiPageBuzObjCache(10);
    }

    public void destroyAllCache() {
        // Clears the base class caches first, then swaps in an empty paged cache with the same
        // page size of 10.
        super.destroyAllCache();
        mSampleMultiPageCache = new NaActivityOrderDataModel.SampleMultiPageBuzObjCache(10);
    }


    @Override
    protected Context getContext() {
        return ActivityRegisterModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ActivityRegisterModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return ActivityRegisterModule.getInstance().getLanguageMode();
    }
    /**
     * 销毁multiCache
     */
    public void destroyBuzObjMultiCache() {
        // Unlike destroyAllCache, this leaves the base class caches intact; only the paged order
        // list starts over.
        mSampleMultiPageCache = new NaActivityOrderDataModel.SampleMultiPageBuzObjCache(10);
    }

    /**
     * 从内存缓存中获取具体业务多页面数据
     */
    public NaActivityOrderDataModel.SampleMultiPageBuzObjCache getSampleMultiPageCache() {
        return mSampleMultiPageCache;
    }

    /**
     * 创建多页面数据获取的requester
     */
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale desLanguageMode, int pageNo, NaServerInterface.GetOrdersListArg getBuzObjMultiListArg) {
        // Locale and pageNo are not passed on; the request is built from the arg alone.
        return NaServerInterface.GetOrdersList.getInstance(getBuzObjMultiListArg);
    }

    /**
     * 根据传入的getBuzObjMultiListArg获取缓存MultiPageBuzobjDataSet
     */
    @Override
    protected MultiPageBuzObjDataSet<NaOrderListBean> getBuzObjMultiPageCache(NaServerInterface.GetOrdersListArg getBuzObjMultiListArg) {
        // One cache object serves every arg: this call overwrites its stored arg, so two different
        // args share the same cache and the last one set decides what createFirstPageRequester
        // asks for.
        NaActivityOrderDataModel.SampleMultiPageBuzObjCache cache = getSampleMultiPageCache();
        cache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return cache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale desLanguageMode, SampleServerInterface.GetSampleListArg getBuzObjListArg) {
        return SampleServerInterface.GetSampleList.newInstance(desLanguageMode, getBuzObjListArg);
    }

    @Override
    protected List<NaOrderListBean> parseBuzObjListFromResult(String result) {
        // Expects a JSON array; a response such as [{...},{...}] yields a two-element list, and
        // the TypeToken keeps the element type that erasure would otherwise drop.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Type type = new TypeToken<ArrayList<NaOrderListBean>>() {
        }.getType();
        List<NaOrderListBean> result_1 = gson.fromJson(result, type);
        return result_1;
    }

    @Override
    protected NaOrderListBean createDefaultBuzObjObservable(SampleServerInterface.GetSampleDetail4EditingArg defaultBuzObjArg) {
        // Returns a fresh empty bean whatever the arg holds.
        return new NaOrderListBean();
    }

    @Override
    protected String serializationBuzObj(NaOrderListBean naOrderListBean) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.toJson(naOrderListBean);
    }
    @Override
    protected NaOrderListBean parseSingleBuzObjFromResult(String result) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Expects a single JSON object here rather than the array handled by
        // parseBuzObjListFromResult.
        return gson.fromJson(result, NaOrderListBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale desLanguageMode, SampleServerInterface.GetSampleDetailArg getBuzObjRequestArg) {
        return SampleServerInterface.GetSampleDetail.newInstance(desLanguageMode, getBuzObjRequestArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        ResultTypeBean resultTypeBean = gson.fromJson(result, ResultTypeBean.class);
        return resultTypeBean;
    }


    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale desLanguageMode, SampleServerInterface.UploadSampleArg buzObjUploadArg) {
        return SampleServerInterface.UploadSample.newAdditionInstance(desLanguageMode,buzObjUploadArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale desLanguageMode, SampleServerInterface.DeleteSampleArg deleteSampleArg) {
        return SampleServerInterface.DeleteSample.newInstance(desLanguageMode, deleteSampleArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale desLanguageMode, SampleServerInterface.ModifySampleArg modifyBuzObjArg) {
        // The user is the one the arg was made with; newModificationInstance reads its id and token.
        return SampleServerInterface.UploadSample.newModificationInstance(modifyBuzObjArg.getUser(), desLanguageMode, modifyBuzObjArg);
    }
    /**
     * An inner class rather than a static one, so createFirstPageRequester can call the outer
     * model's getLanguageMode and request factory.
     */
    public class SampleMultiPageBuzObjCache extends MultiPageBuzObjDataSet<NaOrderListBean> {
        private NaServerInterface.GetOrdersListArg mGetBuzObjMultiListArg;

        public SampleMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        /**
         * set getBuzObjMultiListArg
         */
        public void setGetBuzObjMultiListArg(NaServerInterface.GetOrdersListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale desLanguageMode = NaActivityOrderDataModel.this.getLanguageMode();
            // Always requests page 1 with whichever arg setGetBuzObjMultiListArg stored last; if
            // none has been stored yet, the arg passed on is null.
            return NaActivityOrderDataModel.this.createGetBuzObjMultiListRequestable(desLanguageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    public Observable<NaOrderListBean> getOrderDetailObservable(String orderId,String  detailId){
        Context context = ActivityRegisterModule.getInstance().getContext();
        ServerOption option = ActivityRegisterModule.getInstance().getBgServerOption();
        // Long.valueOf throws NumberFormatException when detailId is null or not a whole number:
        // "42" becomes 42L, but "4a" fails before any request is made.
        NaServerInterface.GetOrdersDetails request =
                NaServerInterface.GetOrdersDetails.getInstance(new NaServerInterface.GetOrdersDetailsArg(orderId,Long.valueOf(detailId)));
        Func1<String, NaOrderListBean> dataParser = new Func1<String, NaOrderListBean>() {
            @Override
            public NaOrderListBean call(String response) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                Type type = new TypeToken<NaOrderListBean>() {
                }.getType();
                NaOrderListBean naOrderListBeans = gson.fromJson(response, type);
                return naOrderListBeans;
            }
        };
        // The validity check rejects only a null bean, so a response of {} still counts as valid
        // and yields a bean with default fields.
        return new ModelSource<>(context, option, request, dataParser)
                .setIsDataValidFun(new Func1<NaOrderListBean, Boolean>() {
                    @Override
                    public Boolean call(NaOrderListBean strings) {
                        return (strings != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public Observable<String> orderStatusChangeObservable(NaServerInterface.OrdersStatusChangeArg ordersStatusChangeArg){
        Context context = ActivityRegisterModule.getInstance().getContext();
        ServerOption option = ActivityRegisterModule.getInstance().getBgServerOption();
        NaServerInterface.OrdersStatusChange request =
                NaServerInterface.OrdersStatusChange.getInstance(ordersStatusChangeArg);
        Func1<String, String> dataParser = new Func1<String, String>() {
            @Override
            public String call(String response) {

                // Passes the raw response through unchanged, so subscribers receive the server's
                // string and must interpret it themselves.
                return response;
            }
        };
        return new ModelSource<>(context, option, request, dataParser)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String strings) {
                        return (strings != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }
    /**
     * The request is null and the mode is MODE_MND, unlike the MODE_N calls above. The parser
     * returns the first element of a JSON array, so an empty array throws
     * IndexOutOfBoundsException.
     */
    public static Observable<NaOrderListBean> getOtherSampleObservable(String arg) {
        Context context = ActivityRegisterModule.getInstance().getContext();
        ServerOption mOption = ActivityRegisterModule.getInstance().getBgServerOption();
        Func1<String, NaOrderListBean> dataParser = new Func1<String, NaOrderListBean>() {
            @Override
            public NaOrderListBean call(String response) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                Type type = new TypeToken<ArrayList<NaOrderListBean>>() {
                }.getType();
                List<NaOrderListBean> result = (List<NaOrderListBean>)gson.fromJson(response, type);
                return result.get(0);
            }
        };
        return new ModelSource<>(context, mOption, null, dataParser)
                .setIsDataValidFun(new Func1<NaOrderListBean, Boolean>() {
                    @Override
                    public Boolean call(NaOrderListBean strings) {
                        return (strings != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

}
