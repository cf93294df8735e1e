/*
 * Bill payment data layer built on BaseBuzObjDataManager: it implements the request builders for
 * list, paged list, detail, upload, delete and edit, and the parsers that turn JSON replies into
 * BillPaymentBean or ResultBean with Gson. Context, server option and locale come from the
 * CommonBillPaymentModule singleton on each call. A separately held paged cache is bound to its
 * query argument through getBuzObjMultiPageCache and asks this model for its first-page requester.
 * Four public methods build RxJava observables directly through ModelSource: one bill fetch, an
 * edit, a pay-result lookup and an order deletion.
 */
package com.welbelia.pay.billpayment.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.pay.billpayment.CommonBillPaymentModule;
import com.welbelia.pay.billpayment.model.bean.BillPaymentBean;
import com.welbelia.pay.billpayment.model.bean.ResultBean;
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
 * Type arguments give the bean, the result type, then the argument types for upload, delete,
 * detail, editing detail, list, paged list and edit, in that order.
 */
public class BillPaymentDataModel extends BaseBuzObjDataManager<BillPaymentBean, ResultBean, BillPaymentServerInterface.UploadBillPaymentArg, BillPaymentServerInterface.DeleteBillPaymentArg
        , BillPaymentServerInterface.GetBillPaymentDetailArg, BillPaymentServerInterface.GetBillPaymentDetail4EditingArg,
        BillPaymentServerInterface.GetBillPaymentListArg, BillPaymentServerInterface.GetBillPaymentMultiListArg, BillPaymentServerInterface.EditBillPaymentArg> {
    private static final String TAG = BillPaymentDataModel.class.getSimpleName();


    /**
     * Paged cache built with maxSize 10; both destroy methods replace it rather than clear it, so
     * references fetched earlier keep the old instance.
     */
    public BillPaymentMultiPageBuzObjCache mBillPaymentMultiPageCache = new BillPaymentMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        // Base caches are cleared first, then the paged cache is swapped for a fresh one that has
        // no query argument until getBuzObjMultiPageCache binds one again.
        super.destroyAllCache();
        mBillPaymentMultiPageCache = new BillPaymentMultiPageBuzObjCache(10);
    }



    /**
     * This hook and the next two read from the module singleton on every call, so a change of
     * language or release mode applies to the next request.
     */
    @Override
    protected Context getContext() {
        return CommonBillPaymentModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return CommonBillPaymentModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return CommonBillPaymentModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the paged cache and leaves the base class caches intact.
     */
    public void destroyBuzObjMultiCache() {
        mBillPaymentMultiPageCache = new BillPaymentMultiPageBuzObjCache(10);
    }

    public BillPaymentMultiPageBuzObjCache getBillPaymentMultiPageCache() {
        return mBillPaymentMultiPageCache;
    }



    /**
     * Builds the paged list request from the argument and locale; firstPage is not passed on.
     */
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale locale, int firstPage, BillPaymentServerInterface.GetBillPaymentMultiListArg moduleValue) {
        return BillPaymentServerInterface.GetMultiBillPaymentList.getInstance(moduleValue, locale);
    }

    /**
     * Each call rebinds the one shared cache to the given argument and returns it, so queries with
     * different arguments share the same cache and the last argument wins.
     */
    protected com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet<BillPaymentBean> getBuzObjMultiPageCache(BillPaymentServerInterface.GetBillPaymentMultiListArg moduleValue) {
        mBillPaymentMultiPageCache.setGetBuzObjMultiListArg(moduleValue);
        return mBillPaymentMultiPageCache;
    }



    protected HttpRequestable createGetBuzObjListRequestable(Locale locale
            , BillPaymentServerInterface.GetBillPaymentListArg moduleValue) {
        return BillPaymentServerInterface.GetBillPaymentList.newInstance(locale,moduleValue);
    }



    protected List<BillPaymentBean> parseBuzObjListFromResult(String result) {
        Gson gson = new Gson();
        // The TypeToken subclass captures ArrayList<BillPaymentBean> so Gson knows the element
        // type, which erasure would otherwise lose.
        Type founderSetType = new TypeToken<ArrayList<BillPaymentBean>>(){}.getType();
        List<BillPaymentBean> baseBuzObjBeanList = gson.fromJson(result, founderSetType);
        return baseBuzObjBeanList;
    }




    /**
     * Returns a new bean with default field values; fetchArg is not read.
     */
    protected BillPaymentBean createDefaultBuzObjObservable(BillPaymentServerInterface.GetBillPaymentDetail4EditingArg fetchArg) {
        BillPaymentBean billPaymentBean = new BillPaymentBean();
        return billPaymentBean;
    }



    //将账单信息转换成json
    protected String serializationBuzObj(BillPaymentBean buzObj) {
        Gson gson = new Gson();
        String productJson = gson.toJson(buzObj);
        return productJson;
    }

    /**
     * Parses one JSON object into a bean, whereas the list parser above expects an array.
     */
    protected BillPaymentBean parseSingleBuzObjFromResult(String result) {
        Gson gson = new Gson();
        BillPaymentBean buzObj = gson.fromJson(result,BillPaymentBean.class);
        return buzObj;
    }



    protected HttpRequestable createGetBuzObjDetailRequestable(Locale locale, BillPaymentServerInterface.GetBillPaymentDetailArg moduleValue) {
        return BillPaymentServerInterface.GetBillPaymentDetail.newInstance(locale , moduleValue);
    }

    protected ResultBean parseResultTypeFromResult(String result) {
        Gson gson = new Gson();
        ResultBean resultBean = gson.fromJson(result, ResultBean.class);
        return resultBean;
    }



    protected HttpRequestable createUploadBuzObjRequestable(Locale locale, BillPaymentServerInterface.UploadBillPaymentArg dataObj) {

    	return  BillPaymentServerInterface.UploadBillPayment.newAdditionInstance(locale,dataObj);

    }


    protected HttpRequestable createDeleteBuzObjRequestable(Locale locale, BillPaymentServerInterface.DeleteBillPaymentArg arg) {
        return BillPaymentServerInterface.DeleteBillPayment.newInstance(locale, arg);
    }

    /**
     * Built from the edit data alone; the locale is not passed.
     */
    protected HttpRequestable createModifyBuzObjRequestable(Locale locale,BillPaymentServerInterface.EditBillPaymentArg data) {
        return new BillPaymentServerInterface.EditBillPayment(data);
    }




    /**
     * Observable for one bill: the reply is parsed as a JSON array and its first element kept, a
     * null bean counts as invalid, and server error codes go through the shared pre-handler.
     */
    public Observable<BillPaymentBean> getOtherBillPaymentObservable(final String appMerchantId) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();

        Func1<String, BillPaymentBean> parseFunc = new Func1<String, BillPaymentBean>() {
            @Override
            public BillPaymentBean call(String json) {
                Gson gson = new Gson();
                Type founderSetType = new TypeToken<ArrayList<BillPaymentBean>>(){}.getType();
                List<BillPaymentBean> baseBuzObjBeanList = gson.fromJson(json, founderSetType);
                // An empty array makes get(0) throw IndexOutOfBoundsException inside the parse
                // function.
                return baseBuzObjBeanList.get(0);
            }
        };

        ModelSource<BillPaymentBean, HttpRequestable> modelSource = new ModelSource<>(context ,serverOption, null, parseFunc);
        Observable<BillPaymentBean> otherBillPaymentObservable =  modelSource
                .setIsDataValidFun(new Func1<BillPaymentBean, Boolean>() {
                    @Override
                    public Boolean call(BillPaymentBean billPaymentBean) {
                        return billPaymentBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(1)
                .Observable();

        return otherBillPaymentObservable;
    }

    /**
     * Edit request built from arg and parsed into a ResultBean, with a null result counting as
     * invalid; it uses mode 2, where the single-bill fetch uses mode 1.
     */
    public Observable<ResultBean> EditBillPaymentObservable(final BillPaymentServerInterface.EditBillPaymentArg arg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable httpRequestable = new BillPaymentServerInterface.EditBillPayment(arg);

        Func1<String, ResultBean> parseFunc = new Func1<String, ResultBean>(){

            @Override
            public ResultBean call(String resultStr) {
                ResultBean result = new Gson().fromJson(resultStr , ResultBean.class);
                return result;
            }

        };

        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<>(context ,serverOption, httpRequestable, parseFunc);
        Observable<ResultBean> resultObservable =  modelSource
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(2)
                .Observable();

        return resultObservable;
    }

    /**
     * Same pattern as EditBillPaymentObservable, but sends a payment result query built from its
     * own argument type.
     */
    public Observable<ResultBean> GetPaymentPayResultObservable(final BillPaymentServerInterface.GetPaymentPayResultArg arg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable httpRequestable = new BillPaymentServerInterface.GetPaymentPayResult(arg);

        Func1<String, ResultBean> parseFunc = new Func1<String, ResultBean>(){

            @Override
            public ResultBean call(String resultStr) {
                ResultBean result = new Gson().fromJson(resultStr , ResultBean.class);
                return result;
            }

        };

        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<>(context ,serverOption, httpRequestable, parseFunc);
        Observable<ResultBean> resultObservable =  modelSource
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(2)
                .Observable();

        return resultObservable;
    }


    /**
     * Same pattern again, sending a delete request for the order described by arg.
     */
    public Observable<ResultBean> DeletePaymentOrderObservable(final BillPaymentServerInterface.DeletePaymentOrderArg arg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable httpRequestable = new BillPaymentServerInterface.DeletePaymentOrder(arg);

        Func1<String, ResultBean> parseFunc = new Func1<String, ResultBean>(){

            @Override
            public ResultBean call(String resultStr) {
                ResultBean result = new Gson().fromJson(resultStr , ResultBean.class);
                return result;
            }

        };

        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<>(context ,serverOption, httpRequestable, parseFunc);
        Observable<ResultBean> resultObservable =  modelSource
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(2)
                .Observable();

        return resultObservable;
    }



    /**
     * Inner, non-static class, so each instance is tied to the model that created it and reaches
     * that model's locale and request builder through BillPaymentDataModel.this.
     */
    public class BillPaymentMultiPageBuzObjCache extends MultiPageBuzObjDataSet<BillPaymentBean> {

        /**
         * Null until setGetBuzObjMultiListArg is called; a fresh cache made by a destroy starts
         * null again.
         */
        private BillPaymentServerInterface.GetBillPaymentMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(BillPaymentServerInterface.GetBillPaymentMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        public BillPaymentMultiPageBuzObjCache(int maxSize) {
            super(maxSize);

        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Always asks for page 1 with the current language and the bound argument; if no
            // argument was bound, null goes to the request builder.
            Locale language = BillPaymentDataModel.this.getLanguageMode();
            return BillPaymentDataModel.this.createGetBuzObjMultiListRequestable(language, 1 , mGetBuzObjMultiListArg);
        }
    }
}
