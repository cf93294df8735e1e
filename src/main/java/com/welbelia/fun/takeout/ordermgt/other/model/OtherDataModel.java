/*
 * Builds the Rx Observable for the GetWebUrl request. It takes the context and GoShop server
 * option from OtherModule, wraps the argument in a GetWebUrl request object and hands both, with a
 * Gson parser, to ModelSource. ModelSource is set to treat any non-null parsed bean as valid, to
 * pre-handle server error codes with the shared handler and to log. The presenter side consumes
 * the resulting Observable.
 */
package com.welbelia.fun.takeout.ordermgt.other.model;

import android.content.Context;

import com.welbelia.fun.takeout.ordermgt.other.OtherModule;
import com.welbelia.fun.takeout.ordermgt.other.model.bean.GetWebUrlResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {
    private static final String TAG = OtherDataModel.class.getSimpleName();

    public static Observable<GetWebUrlResultBean> GetWebUrlObservable(final OtherServerInterface.GetWebUrlArg arg) {
        final Context context = getContext();
        final ServerOption option = getServerOption();
        final OtherServerInterface.GetWebUrl http = new OtherServerInterface.GetWebUrl(arg);

        // Maps the raw data string onto GetWebUrlResultBean by field name; Gson returns null for a
        // null or empty string, which the validity check below then rejects.
        final Func1<String, GetWebUrlResultBean> serverResultParser = new Func1<String, GetWebUrlResultBean>() {
            @Override
            public GetWebUrlResultBean call(String dataStr) {
                final Gson gson = new Gson();
                return gson.fromJson(dataStr, GetWebUrlResultBean.class);
            }

        };

        return new ModelSource<GetWebUrlResultBean, HttpRequestable>(context, option, http, serverResultParser)
                .setIsDataValidFun(new Func1<GetWebUrlResultBean, Boolean>() {
                    @Override
                    public Boolean call(GetWebUrlResultBean resultBean) {
                        // Only null is rejected; a bean whose URL is missing or empty still passes
                        // as valid.
                        return resultBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<GetWebUrlResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    protected static Context getContext() {
        return OtherModule.getInstance().getContext();
    }

    /**
     * This is the same option OtherServerInterface reads MasterSecret from, so the secret matches
     * the server the request goes to.
     */
    protected static ServerOption getServerOption() {
        return OtherModule.getInstance().getGoShopServerOption();
    }

    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }

}
