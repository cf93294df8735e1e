/*
 * Specializes a generic business-object manager for prepay records. Context, server option and
 * locale come from the SicPrePayModule singleton, requests come from the SicPrePayServerInterface
 * factories, and Gson converts the JSON in both directions. One multi-page cache with page size 10
 * is given the latest list argument before it is handed to the base class, and it is rebuilt
 * whenever caches are destroyed. Two extra methods build RxJava Observables directly through
 * ModelSource, each pairing a request, a JSON parser, a non-null validity check and the shared
 * error-code pre-handler. SicPrePayModule.init must run first, or the context and server option
 * are null.
 */
package com.welbelia.pay.prisalia.sicprepay.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.pay.prisalia.sicprepay.SicPrePayModule;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface.DeleteSicPrePay;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface.DeleteSicPrePayArg;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface.EditSicPrePay;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface.EditSicPrePayArg;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface.GetMultiSicPrePayList;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface.GetSicPrePayDetail;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface.GetSicPrePayDetail4EditingArg;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface.GetSicPrePayDetailArg;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface.GetSicPrePayList;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface.GetSicPrePayListArg;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface.GetSicPrePayMultiListArg;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface.UploadSicPrePay;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface.UploadSicPrePayArg;
import com.welbelia.pay.prisalia.sicprepay.model.bean.ResultBean;
import com.welbelia.pay.prisalia.sicprepay.model.bean.SicPrePayBean;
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
 * The type parameters fix the record type, the result type and one argument type per operation:
 * upload, delete, detail, detail for editing, list, multi-page list and edit.
 */
public class SicPrePayDataModel extends BaseBuzObjDataManager<SicPrePayBean, ResultBean,
        UploadSicPrePayArg, DeleteSicPrePayArg,
        GetSicPrePayDetailArg, GetSicPrePayDetail4EditingArg,
        GetSicPrePayListArg, GetSicPrePayMultiListArg,
        EditSicPrePayArg> {

    private static final String TAG = SicPrePayDataModel.class.getSimpleName();

    /**
     * Page size is 10. The field is replaced rather than cleared, so a caller that kept the old
     * reference from getSicPrePayMultiPageCache still holds the old pages.
     */
    public SicPrePayMultiPageBuzObjCache mSicPrePayMultiPageCache = new SicPrePayMultiPageBuzObjCache(10);

    /**
     * Clears the base-class caches first, then swaps in a fresh multi-page cache with the same
     * page size of 10.
     */
    @Override
    public void destroyAllCache(){
        super.destroyAllCache();
        mSicPrePayMultiPageCache = new SicPrePayMultiPageBuzObjCache(10);
    }

    /**
     * Read from the module singleton on each call, so the latest init or setter value is used.
     */
    @Override
    protected Context getContext() {
        return SicPrePayModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return SicPrePayModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return SicPrePayModule.getInstance().getLanguageMode();
    }

    /**
     * Resets only the multi-page cache and leaves the base-class caches untouched.
     */
    public void destroyBuzObjMultiCache(){
        mSicPrePayMultiPageCache = new SicPrePayMultiPageBuzObjCache(10);
    }

    public SicPrePayMultiPageBuzObjCache getSicPrePayMultiPageCache() {
        return mSicPrePayMultiPageCache;
    }

    /**
     * An inner, non-static class, so it can call the outer model's locale and request factory. It
     * remembers the list argument used to build the first-page request.
     */
    public class SicPrePayMultiPageBuzObjCache extends MultiPageBuzObjDataSet<SicPrePayBean>{

        private GetSicPrePayMultiListArg mGetBuzObjMultiListArg;

        public SicPrePayMultiPageBuzObjCache(int PAGE_SIZE) {
            super(PAGE_SIZE);
        }

        public void setGetBuzObjMultiListArg(GetSicPrePayMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The first page always uses page number 1 and the argument last set through
            // setGetBuzObjMultiListArg, which is null until getBuzObjMultiPageCache has run.
            final Locale languageMode = SicPrePayDataModel.this.getLanguageMode();
            return SicPrePayDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

    @Override
    protected MultiPageBuzObjDataSet<SicPrePayBean> getBuzObjMultiPageCache(GetSicPrePayMultiListArg getBuzObjMultiListArg) {
        // The same cache object is returned for every argument. Setting the argument here means
        // the next first-page request uses it, whatever argument came before.
        mSicPrePayMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mSicPrePayMultiPageCache;
    }

    /**
     * Builds the request from the list argument and locale through
     * GetMultiSicPrePayList.getInstance.
     */
    @Override
    protected MutiPageRequester
    createGetBuzObjMultiListRequestable(Locale languageMode, final int pageNo, GetSicPrePayMultiListArg getBuzObjMultiListArg) {
        return GetMultiSicPrePayList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetSicPrePayListArg getBuzObjListArg) {
        return GetSicPrePayList.newInstance(languageMode, getBuzObjListArg);
    }

    @Override
    protected List<SicPrePayBean> parseBuzObjListFromResult(String resultString) {
        // The TypeToken lets Gson see the generic element type, so a JSON array of records becomes
        // an ArrayList of SicPrePayBean.
        return new Gson().fromJson(resultString, new TypeToken<ArrayList<SicPrePayBean>>(){}.getType());
    }

    /**
     * Returns a new SicPrePayBean made with its no-argument constructor, whatever the editing
     * argument holds.
     */
    @Override
    protected SicPrePayBean createDefaultBuzObjObservable(GetSicPrePayDetail4EditingArg getCarDetail4EditingArg) {
        SicPrePayBean sicPrePayBean = new SicPrePayBean();
        return sicPrePayBean;
    }

    /**
     * Gson writes the bean's fields out as a single JSON object string.
     */
    @Override
    protected String serializationBuzObj(SicPrePayBean buzObj) {
        //序列化
        String jsonStr = new Gson().toJson(buzObj);
        return jsonStr;
    }

    /**
     * Expects one JSON object rather than an array, unlike the list parser above.
     */
    @Override
    protected SicPrePayBean parseSingleBuzObjFromResult(String resultString) {
        SicPrePayBean sicPrePayBean = new Gson().fromJson(resultString, SicPrePayBean.class);
        return sicPrePayBean;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetSicPrePayDetailArg getBuzObjDetailArg) {
        return GetSicPrePayDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    /**
     * The server's result JSON is parsed into ResultBean, the same type that
     * EditSicPrePayObservable emits.
     */
    @Override
    protected ResultBean parseResultTypeFromResult(String resultString) {
        ResultBean res = new Gson().fromJson(resultString, ResultBean.class);
        return res;
    }

    /**
     * Uses the addition factory of UploadSicPrePay with the given locale.
     */
    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadSicPrePayArg uploadOrderArg) {
        return UploadSicPrePay.newAdditionInstance(languageMode, uploadOrderArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteSicPrePayArg deleteOrderArg) {
        return DeleteSicPrePay.newInstance(languageMode, deleteOrderArg);
    }

    /**
     * Unlike the other factories, the edit request is built with its constructor and receives no
     * locale.
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, EditSicPrePayArg editOrderArg) {
        return new EditSicPrePay(editOrderArg);
    }

    /**
     * 获取预付信息（不附带请求）
     */
    public Observable<SicPrePayBean> getOtherSicPrePayObservable(String orderId){
        // The context and server option are taken from SicPrePayModule at call time, not when the
        // Observable is subscribed.
        final Context context = getContext();
        final ServerOption serverOption = getServerOption();
        final HttpRequestable requestable = null;
        // Parses a JSON array and returns its first element. An empty array makes get(0) throw
        // IndexOutOfBoundsException.
        Func1<String, SicPrePayBean> prepareDataFunc = new Func1<String, SicPrePayBean>() {
            @Override
            public SicPrePayBean call(String jsonStr) {
                List<SicPrePayBean> tmpSicPrePayBeanList = new Gson().fromJson(jsonStr, new TypeToken<ArrayList<SicPrePayBean>>(){}.getType());
                return tmpSicPrePayBeanList.get(0);
            }
        };

        // Only a non-null bean counts as valid data.
        Func1<SicPrePayBean, Boolean> isDataValidFun = new Func1<SicPrePayBean, Boolean>() {
            @Override
            public Boolean call(SicPrePayBean sicPrePayBean) {
                return (null != sicPrePayBean);
            }
        };

        // This is the same error-code pre-handler that EditSicPrePayObservable uses.
        Func1<String, Observable<String>> preHandleErrorcodeFunc = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();

        // Assembled the same way as in EditSicPrePayObservable, with both log flags on, but it
        // uses mode 1 instead of 2 and a list-based parser.
        Observable<SicPrePayBean> dataObservable =
                new ModelSource<SicPrePayBean, HttpRequestable>(context, serverOption, requestable, prepareDataFunc)
                        .setIsDataValidFun(isDataValidFun)
                        .setPreHandleErrorcodeFunc(preHandleErrorcodeFunc)
                        .setLogMode(true, true)
                        .setMode(1)
                        .Observable();
        return dataObservable;
    }

    /**
     * Sends an EditSicPrePay request built from the given argument and emits the reply parsed as a
     * ResultBean. A null parse result counts as invalid.
     */
    public Observable<ResultBean> EditSicPrePayObservable(EditSicPrePayArg sicPrePayArg) {
        final Context context = getContext();
        final ServerOption serverOption = getServerOption();
        final HttpRequestable requestable = new EditSicPrePay(sicPrePayArg);

        final Func1<String, ResultBean> prepareDataFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String jsonData) {
                ResultBean resultBean = new Gson().fromJson(jsonData, ResultBean.class);
                return resultBean;
            }
        };

        final Func1<ResultBean, Boolean> isDataValidFun = new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean uploadIMSGItemResult) {
                return (null != uploadIMSGItemResult);
            }
        };

        final Func1<String, Observable<String>> preHandleErrorcodeFunc = ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc();
        final Observable<ResultBean> dataObservable =
                new ModelSource<ResultBean, HttpRequestable>(context, serverOption, requestable, prepareDataFunc)
                        .setIsDataValidFun(isDataValidFun)
                        .setPreHandleErrorcodeFunc(preHandleErrorcodeFunc)
                        .setLogMode(true, true)
                        .setMode(2)
                        .Observable();
        return dataObservable;
    }
}
