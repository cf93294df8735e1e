/*
 * Builds RxJava observables that fetch access settings from the background server and parse them
 * into AccessSettingsInfoBean. Each factory method wires a ModelSource from the module context, a
 * fresh background server option, a request object built from the caller's argument and a Gson
 * parse function. It then adds a non-null validity check, the shared error-code pre-handler and
 * logging before returning the observable. The first two methods differ only in the request type
 * and both fix MODE_MND; the QR-code variant takes its mode from the caller. Context, server
 * option and language all come from the OtherModule singleton.
 */
package com.welbelia.access.other.model;

import android.content.Context;

import com.welbelia.access.other.OtherModule;
import com.welbelia.access.other.model.bean.AccessSettingsInfoBean;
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

    public static Observable<AccessSettingsInfoBean> GetAccessSettingsInfoVJObservable(OtherServerInterface.GetAccessSettingsInfoArg arg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        OtherServerInterface.GetAccessSettingsInfoVJ question = new OtherServerInterface.GetAccessSettingsInfoVJ(arg);
        // A new Gson is made per call; Gson returns null for empty input, which the validity check
        // below rejects, and throws on malformed JSON.
        Func1<String, AccessSettingsInfoBean> parseFunc = new Func1<String, AccessSettingsInfoBean>() {
            @Override
            public AccessSettingsInfoBean call(String jsonStr) {
                Gson gson = new Gson();
                return gson.fromJson(jsonStr, AccessSettingsInfoBean.class);
            }
        };
        ModelSource<AccessSettingsInfoBean, HttpRequestable> source = new ModelSource<>(context, serverOption, question, parseFunc);

        // Only a null bean is treated as invalid; a bean with empty fields still passes.
        source.setIsDataValidFun(new Func1<AccessSettingsInfoBean, Boolean>() {
            @Override
            public Boolean call(AccessSettingsInfoBean loyaltyCardBoolean) {
                boolean isValid = loyaltyCardBoolean != null;
                return isValid;
            }
        });

        // Server error codes pass through the shared pre-handler first; network failures are
        // ignored and MODE_MND is used.
        return source.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setIfIgnoreNetworkFail(true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * Same chain as the VJ variant above, but it sends the GetAccessSettingsInfo request.
     */
    public static Observable<AccessSettingsInfoBean> GetAccessSettingsInfoObservable(OtherServerInterface.GetAccessSettingsInfoArg arg) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        OtherServerInterface.GetAccessSettingsInfo question = new OtherServerInterface.GetAccessSettingsInfo(arg);
        Func1<String, AccessSettingsInfoBean> parseFunc = new Func1<String, AccessSettingsInfoBean>() {
            @Override
            public AccessSettingsInfoBean call(String jsonStr) {
                Gson gson = new Gson();
                return gson.fromJson(jsonStr, AccessSettingsInfoBean.class);
            }
        };
        ModelSource<AccessSettingsInfoBean, HttpRequestable> source = new ModelSource<>(context, serverOption, question, parseFunc);

        source.setIsDataValidFun(new Func1<AccessSettingsInfoBean, Boolean>() {
            @Override
            public Boolean call(AccessSettingsInfoBean loyaltyCardBoolean) {
                boolean isValid = loyaltyCardBoolean != null;
                return isValid;
            }
        });

        return source.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setIfIgnoreNetworkFail(true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }
    /**
     * mode goes straight to ModelSource, and network failures are ignored through
     * ignoreNetworkFail() instead of setIfIgnoreNetworkFail(true); the response is parsed into the
     * same AccessSettingsInfoBean type.
     */
    public static Observable<AccessSettingsInfoBean> AccessGetAccessQRCodeObservable(OtherServerInterface.GetAccessSettingsInfoArg arg ,int mode) {
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        OtherServerInterface.AccessGetAccessQRCode question = new OtherServerInterface.AccessGetAccessQRCode(arg);
        Func1<String, AccessSettingsInfoBean> parseFunc = new Func1<String, AccessSettingsInfoBean>() {
            @Override
            public AccessSettingsInfoBean call(String jsonStr) {
                Gson gson = new Gson();
                return gson.fromJson(jsonStr, AccessSettingsInfoBean.class);
            }
        };
        ModelSource<AccessSettingsInfoBean, HttpRequestable> source = new ModelSource<>(context, serverOption, question, parseFunc);

        source.setIsDataValidFun(new Func1<AccessSettingsInfoBean, Boolean>() {
            @Override
            public Boolean call(AccessSettingsInfoBean loyaltyCardBoolean) {
                boolean isValid = loyaltyCardBoolean != null;
                return isValid;
            }
        });

        return source.setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(mode)
                .ignoreNetworkFail()
                .Observable();
    }
    // ------- 提供获取资源的一些方法

    protected static Context getContext() {
        // Resolves through OtherModule to BaseAppConfiguration's context, not the one passed to
        // OtherModule.init.
        return OtherModule.getInstance().getContext();
    }

    protected static ServerOption getServerOption() {
        // Calls the static factory through the instance, so every request built here gets a new
        // HTTPS server option for the stored build type.
        return OtherModule.getInstance().getGoShopBackgroundServerOption();
    }

    /**
     * Reads the current language from MMKVHelper through OtherModule.
     */
    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }
}
