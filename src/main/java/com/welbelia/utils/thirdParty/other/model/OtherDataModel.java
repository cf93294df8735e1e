/*
 * Turns a push-alias device deletion into an RxJava Observable. ModelSource gets the app context
 * and the background server option from OtherModule, the request object built from the argument,
 * and a Gson parser for the raw response string. The protected helpers send every lookup through
 * the OtherModule singleton, so settings are read when the Observable is built and not when the
 * class loads.
 */
package com.welbelia.utils.thirdParty.other.model;

import android.content.Context;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.thirdParty.other.OtherModule;
import com.welbelia.utils.thirdParty.other.model.bean.DeleteAllDeviceByPushAliaResultBean;
import com.google.gson.Gson;

import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {
    private static final String TAG = OtherDataModel.class.getSimpleName();



    public static Observable<DeleteAllDeviceByPushAliaResultBean> DeleteAllDeviceByPushAliaObservable(OtherServerInterface.DeleteAllDeviceByPushAliaArg lArg){
        return new ModelSource<DeleteAllDeviceByPushAliaResultBean, OtherServerInterface.DeleteAllDeviceByPushAlia>(getContext(), getServerOption(), new OtherServerInterface.DeleteAllDeviceByPushAlia(lArg), new Func1<String, DeleteAllDeviceByPushAliaResultBean>(){
            @Override
            public DeleteAllDeviceByPushAliaResultBean call(String response) {
                // A new Gson is made for each response; Gson gives null when the response body is
                // empty, and the validity check below handles that case.
                return new Gson().fromJson(response, DeleteAllDeviceByPushAliaResultBean.class);
            }
        }
        )
                .setIsDataValidFun(new Func1<DeleteAllDeviceByPushAliaResultBean, Boolean>() {
                    @Override
                    public Boolean call(DeleteAllDeviceByPushAliaResultBean obj) {
                        // Only null counts as invalid here, so a parsed bean with default fields
                        // is still passed on as valid data.
                        return obj != null;
                    }
                })//防止空指针的出现
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }













    /**
     * The context, server option and language are fetched again on every call.
     */
    protected static Context getContext(){
        return OtherModule.getInstance().getContext();
    }
    protected static ServerOption getServerOption(){
        return OtherModule.getInstance().getBgServerOption();
    }
    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }
}
