/*
 * Builds the Rx Observable for the merchant pay-by-payway request. The request object from
 * OtherServerInterface goes to ModelSource together with the module's context and server option,
 * which come from the OtherModule singleton, and a parser that turns the response JSON into a
 * ResultBean with Gson. OtherModule.init must therefore have run before this method is called, or
 * the context and server option are null.
 */
package com.welbelia.pay.other.model;

import android.content.Context;

import com.welbelia.pay.other.OtherModule;
import com.welbelia.pay.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

/**
 * 說明：别的
 */

public class OtherDataModel {

    private static final String TAG = OtherDataModel.class.getSimpleName();

    public static Observable<ResultBean> MerchantPaymentByPaywayObservable(OtherServerInterface.MerchantPaymentByPaywayArg arg){
        return new ModelSource<ResultBean, OtherServerInterface.MerchantPaymentByPayway>(
                getContext(), getServerOption(), new OtherServerInterface.MerchantPaymentByPayway(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String jsonString) {
                        // The whole response body maps onto a single ResultBean.
                        return new Gson().fromJson(jsonString, ResultBean.class);
                    }
                }
        )
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean modelData) {
                        // Only a null bean counts as invalid, so a response that Gson parses to
                        // null fails this check. The bean's fields are not inspected here.
                        return (modelData != null);
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }


    protected static Context getContext() {
        return OtherModule.getInstance().getContext();
    }

    protected static ServerOption getServerOption() {
        return OtherModule.getInstance().getBgServerOption();
    }

    /**
     * Reaches BaseAppConfiguration through OtherModule rather than using a value stored by init.
     */
    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }
}
