/*
 * Builds the observables for the two activation steps: each wraps a request object from the server
 * interface, a Gson parser for the response text, and the context and server option from the
 * module singleton in a ModelSource, then returns that source's observable. The context and option
 * are read when each observable is built, so later settings changes affect only later calls.
 */
package com.welbelia.fun.userActivation.model;

import android.content.Context;

import com.welbelia.fun.userActivation.UserActivationModule;
import com.welbelia.fun.userActivation.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class UserActivationDataModel {
    private static final String TAG = UserActivationDataModel.class.getSimpleName();

    /**
     * Static so the static factories below can use it; each call asks the singleton again rather
     * than caching.
     */
    protected static Context getContext() {
        return UserActivationModule.getInstance().getContext();
    }

    /**
     * Same lookup as the context: the background server option stored at the moment of the call.
     */
    protected static ServerOption getServerOption() {
        return UserActivationModule.getInstance().getBgServerOption();
    }

    protected Locale getLanguageMode(){
        return UserActivationModule.getInstance().getLanguageMode();
    }


    /**
     * [激活接口模型] 获取激活授权第1步：获取验证码，绑定手机或邮箱
     */
    public static Observable<ResultBean>
    ActivationAccountSetp1Observable(UserActivationServerInterface.ActivationAccountSetp1Arg arg){
        Context context = getContext();
        ServerOption option = getServerOption();
        // The request object only holds the argument; the JSON payload is built from it later,
        // when the request arguments are asked for.
        UserActivationServerInterface.ActivationAccountSetp1 request = new UserActivationServerInterface.ActivationAccountSetp1(arg);
        // A new Gson parses each response into a ResultBean; an empty or null response string
        // gives null, which the validity check then reports as invalid.
        Func1<String, ResultBean> parser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String jsonStr) {
                Gson gson = new Gson();
                ResultBean result = gson.fromJson(jsonStr, ResultBean.class);
                return result;
            }
        };

        // Both steps share the same setup: data counts as valid only when non-null, server error
        // codes go through the common pre-handler, logging is on, and MODE_N is used.
        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<>(context, option, request, parser);
        modelSource
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean result) {
                        return result != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_N);

        // Taken only after the setter chain, so the source already carries the validity check,
        // error pre-handler, logging and mode.
        return modelSource.Observable();
    }



    /**
     * [激活接口模型] 获取激活授权第2步：提交验证码
     */
    public static Observable<ResultBean> ActivationAccountSetp2Observable(UserActivationServerInterface.ActivationAccountSetp2Arg arg) {

        Context context = getContext();
        ServerOption option = getServerOption();
        // Step 2 repeats step 1's setup; only the request type differs, and its argument carries
        // the verification code.
        UserActivationServerInterface.ActivationAccountSetp2 request = new UserActivationServerInterface.ActivationAccountSetp2(arg);
        Func1<String, ResultBean> parser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String jsonStr) {
                Gson gson = new Gson();
                ResultBean result = gson.fromJson(jsonStr, ResultBean.class);
                return result;
            }
        };

        ModelSource<ResultBean, HttpRequestable> modelSource = new ModelSource<>(context, option, request, parser);
        modelSource
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean result) {
                        return result != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_N);

        return modelSource.Observable();
    }

}
