/*
 * Supplies the bill-payment specifics for a generic business-object manager: it builds the HTTP
 * requestables for list, multi-page list, detail, upload, delete and edit calls, and parses server
 * JSON into BillPaymentBean lists, single beans or ResultBean replies with Gson. Context, server
 * option and locale come from the ChbPaymentModule singleton at each call. One inner multi-page
 * cache of page size 10 is kept, and getBuzObjMultiPageCache stores the caller's list argument on
 * it before returning it for its first-page requester to read. Four extra methods build one-off
 * RxJava observables through ModelSource.
 */
package com.welbelia.clubhousebookingmodule.billpayment.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.clubhousebookingmodule.billpayment.ChbPaymentModule;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.BillPaymentBean;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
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

public class BillPaymentDataModel extends BaseBuzObjDataManager<BillPaymentBean,
        ResultBean,
        BillPaymentServerInterface.UploadBillPaymentArg,
        BillPaymentServerInterface.DeleteBillPaymentArg,
        BillPaymentServerInterface.GetBillPaymentDetailArg,
        BillPaymentServerInterface.GetBillPaymentDetail4EditingArg,
        BillPaymentServerInterface.GetBillPaymentListArg,
        BillPaymentServerInterface.GetBillPaymentMultiListArg,
        BillPaymentServerInterface.EditBillPaymentArg>{

    private static final String TAG = BillPaymentDataModel.class.getSimpleName();
    /**
     * Shared multi-page cache of BillPaymentBean rows, 10 per page. It is public and gets replaced
     * rather than cleared, so code that saved the old reference keeps reading the old pages.
     */
    public BillPaymentMultiPageBuzObjCache mBillPaymentMultiPageCache =
            new BillPaymentMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The super call drops the base manager's caches, but this multi-page cache is separate,
        // so it is reset here by swapping in a fresh instance with the same page size of 10.
        mBillPaymentMultiPageCache = new BillPaymentMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Read from the module singleton on every call, so these values follow whatever the module
        // holds at request time.
        return ChbPaymentModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return ChbPaymentModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return ChbPaymentModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        // Resets only the multi-page cache and leaves the base caches that destroyAllCache also
        // clears.
        this.mBillPaymentMultiPageCache = new BillPaymentMultiPageBuzObjCache(10);
    }

    public BillPaymentMultiPageBuzObjCache getBillPaymentMultiPageCache() {
        return mBillPaymentMultiPageCache;
    }

    /**
     * An inner class so it can reach the outer getLanguageMode and
     * createGetBuzObjMultiListRequestable; it keeps the list argument that its first-page request
     * needs.
     */
    public class BillPaymentMultiPageBuzObjCache extends MultiPageBuzObjDataSet<BillPaymentBean> {
        /**
         * Null until setGetBuzObjMultiListArg runs; getBuzObjMultiPageCache sets it on every call,
         * so the latest caller's argument wins for this one shared cache.
         */
        private BillPaymentServerInterface.GetBillPaymentMultiListArg mGetBuzObjMultiListArg;

        public BillPaymentMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        public void setGetBuzObjMultiListArg(BillPaymentServerInterface.GetBillPaymentMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The locale is read when the first page is requested, so a language change between
            // setting the argument and loading is picked up.
            Locale locale = getLanguageMode();
            int page = 1;
            MutiPageRequester requester = createGetBuzObjMultiListRequestable(locale, page,
                    mGetBuzObjMultiListArg);
            return requester;
        }
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pagination, BillPaymentServerInterface.GetBillPaymentMultiListArg getBuzObjMulmiListArg) {
        return BillPaymentServerInterface.GetMultiBillPaymentList.getInstance(getBuzObjMulmiListArg,languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<BillPaymentBean> getBuzObjMultiPageCache(BillPaymentServerInterface.GetBillPaymentMultiListArg arg) {
        // The argument is stored before the cache is returned so that a later first-page load
        // builds its request from it; a new argument retargets the same cache object instead of
        // creating another.
        mBillPaymentMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mBillPaymentMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, BillPaymentServerInterface.GetBillPaymentListArg getBuzObjListArg) {
        HttpRequestable requestable = BillPaymentServerInterface.GetBillPaymentList.newInstance(languageMode,
                getBuzObjListArg);
        return requestable;
    }

    @Override
    protected List<BillPaymentBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, which Gson
        // needs in order to build BillPaymentBean items rather than generic maps.
        java.lang.reflect.Type type = new TypeToken<ArrayList<BillPaymentBean>>(){}.getType();
        // A JSON array of two objects yields a two-element list; a JSON null body gives null.
        List<BillPaymentBean> list = gson.fromJson(result, type);
        return list;
    }

    @Override
    protected BillPaymentBean createDefaultBuzObjObservable(BillPaymentServerInterface.GetBillPaymentDetail4EditingArg getBuzObj4EditingArg) {
        // Returns a blank bean with null strings and zero pagination and row number, whatever
        // argument is given.
        return new BillPaymentBean();
    }

    @Override
    protected String serializationBuzObj(BillPaymentBean billPayment) {
        // Gson writes the private fields under their Java names, so the keys match what
        // parseSingleBuzObjFromResult reads back.
        return new Gson().toJson(billPayment);
    }

    @Override
    protected BillPaymentBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result,BillPaymentBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, BillPaymentServerInterface.GetBillPaymentDetailArg getBuzObjDetailArg) {
        HttpRequestable requestable = BillPaymentServerInterface.GetBillPaymentDetail.newInstance(languageMode, getBuzObjDetailArg);
        return requestable;
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        Gson gson = new Gson();
        // Fields absent from the JSON object keep their Java defaults in the returned ResultBean.
        return gson.fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, BillPaymentServerInterface.UploadBillPaymentArg uploadBuzObjArg) {
        HttpRequestable requestable = BillPaymentServerInterface.UploadBillPayment.newAdditionInstance(languageMode,
                uploadBuzObjArg);
        return requestable;
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode,
                                                            BillPaymentServerInterface.DeleteBillPaymentArg deleteBuzObjArg) {
        HttpRequestable requestable  = BillPaymentServerInterface.DeleteBillPayment.newInstance(languageMode, deleteBuzObjArg);
        return requestable;
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, BillPaymentServerInterface.EditBillPaymentArg modifyBuzObjArg) {
        BillPaymentServerInterface.EditBillPayment requestable = new BillPaymentServerInterface.EditBillPayment(modifyBuzObjArg);
        return requestable;
    }

    public Observable<BillPaymentBean> getOtherBillPaymentObservable(String Name) {
        // The result is a JSON array; only its first entry is used
        Func1<String, BillPaymentBean> parseFunc = (result) -> {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<ArrayList<BillPaymentBean>>(){}.getType();
            List<BillPaymentBean> list = gson.fromJson(result, type);
            // An empty array makes get(0) throw IndexOutOfBoundsException instead of returning
            // null, so the non-null check below never sees that case.
            return list.get(0);
        };

        ModelSource<BillPaymentBean, HttpRequestable> modelSource = new ModelSource<BillPaymentBean, HttpRequestable>(getContext(),
                getServerOption(), null, parseFunc);

        // The settings are chained before Observable() is called last; the validity test rejects
        // only a null bean, and server error codes go through the shared pre-handler.
        return modelSource.setIsDataValidFun((result) -> {
            return result != null;
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(1)
                .Observable();
    }

    public Observable<ResultBean> EditBillPaymentObservable(BillPaymentServerInterface.EditBillPaymentArg arg){
        // One Gson instance is made per call and captured by the parse lambda, which reuses it for
        // each reply it parses.
        Gson gson = new Gson();
        Func1<String, ResultBean> parseFunc = (result) -> {
            ResultBean bean = gson.fromJson(result, ResultBean.class);
            return bean;
        };

        // The EditBillPayment request is built from arg when this method runs, not when the
        // observable is subscribed.
        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<ResultBean, HttpRequestable>(getContext(),
                getServerOption(), new BillPaymentServerInterface.EditBillPayment(arg), parseFunc);

        return modelSource.setIsDataValidFun((result) -> {
            return result != null;
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(2)
                .Observable();
    }

    /**
     * The same pipeline as EditBillPaymentObservable with a GetPaymentPayResult request; the reply
     * must be one JSON object that maps onto ResultBean.
     */
    public Observable<ResultBean> GetPaymentPayResultObservable(BillPaymentServerInterface.GetPaymentPayResultArg arg){
        Gson gson = new Gson();
        Func1<String, ResultBean> parseFunc = (result) -> {
            ResultBean bean = gson.fromJson(result, ResultBean.class);
            return bean;
        };

        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<ResultBean, HttpRequestable>(getContext(),
                getServerOption(), new BillPaymentServerInterface.GetPaymentPayResult(arg), parseFunc);

        return modelSource.setIsDataValidFun((result) -> {
            return result != null;
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(2)
                .Observable();
    }

    /**
     * The same pipeline again with a DeletePaymentOrder request; a JSON null reply parses to null
     * and is rejected by the validity check.
     */
    public Observable<ResultBean> DeletePaymentOrderObservable(BillPaymentServerInterface.DeletePaymentOrderArg arg){
        Gson gson = new Gson();
        Func1<String, ResultBean> parseFunc = (result) -> {
            ResultBean bean = gson.fromJson(result, ResultBean.class);
            return bean;
        };

        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<ResultBean, HttpRequestable>(getContext(),
                getServerOption(), new BillPaymentServerInterface.DeletePaymentOrder(arg), parseFunc);

        return modelSource.setIsDataValidFun((result) -> {
            return result != null;
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(2)
                .Observable();
    }
}
