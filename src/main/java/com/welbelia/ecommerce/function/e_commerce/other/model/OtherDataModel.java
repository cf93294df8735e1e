/*
 * Builds the RxJava Observable for a MerchantPayway request through ModelSource. The request
 * object passed in supplies the call, and the reply string is parsed into a ResultBean. The
 * context comes from OtherModule and the server option from ECommerce's configuration, so both
 * must be set up before the observable is created.
 */
package com.welbelia.ecommerce.function.e_commerce.other.model;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.other.OtherModule;
import com.welbelia.ecommerce.function.e_commerce.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {
    private static final String TAG = OtherDataModel.class.getSimpleName();

    public static Observable<ResultBean> MerchantPaywayObservable(
            HttpRequestable httpRequestable) {
        Observable<ResultBean> observable = new ModelSource<ResultBean, HttpRequestable>(
                getContext(), getServerOption(), httpRequestable,
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        // Gson matches JSON keys to ResultBean field names exactly, so the reply
                        // must use ResultType and ResultMessage. A missing key leaves 0 or null.
                        return new Gson().fromJson(s, ResultBean.class);
                    }
                }).setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean resultBean) {
                // Only a null bean is rejected, as Gson returns for an empty reply. A non-null
                // bean passes whatever its ResultType holds.
                return resultBean != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler
                .createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();

        return observable;
    }

    protected static Context getContext() {
        return OtherModule.getInstance().getContext();
    }

    /**
     * This is the ECommerce merchant server option, not the background option that OtherModule
     * stores.
     */
    protected static ServerOption getServerOption() {
        return ECommerce.getConfiguration().getMerchantServerOption();
    }

    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }
}
