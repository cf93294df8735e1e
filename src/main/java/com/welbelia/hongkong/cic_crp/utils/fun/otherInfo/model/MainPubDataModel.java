/*
 * Builds the request stream for the GetOtherInfoVJ server call and owns an empty shared cache. The
 * cache lives in a static field, so each construction or destroyMainPubDataCache call replaces it
 * for all callers; the instance held by MainPubDataManager creates the first one when that class
 * loads. getOtherInfoVJObservable takes the context and the background server option from the
 * MalfunctionModule singleton, wraps the request object in a ModelSource with a parser, validity
 * check and error-code pre-handler, and returns its Observable.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.model;

import android.content.Context;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.model.bean.OtherInfoVJBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.functions.Func1;

public class MainPubDataModel {

    public void destroyMainPubDataCache() {
        sMainPubDataCache = new MainPubDataCache();
    }

    public static MainPubDataCache getMainPubDataCache() {
        return sMainPubDataCache;
    }

    public static MainPubDataCache sMainPubDataCache;

    public MainPubDataModel() {
        sMainPubDataCache = new MainPubDataCache();
    }

    public class MainPubDataCache {
    }


    public Observable<OtherInfoVJBean> getOtherInfoVJObservable(MainPubServerInterface.GetOtherInfoVJArg arg) {
        Context context = MalfunctionModule.getInstance().getContext();
        ServerOption bgServerOption = MalfunctionModule.getInstance().getBgServerOption();
        MainPubServerInterface.GetOtherInfoVJ getOtherInfoVJ = MainPubServerInterface.GetOtherInfoVJ.getInstance(arg);

        return new ModelSource<>(context, bgServerOption, getOtherInfoVJ,
                new Func1<String, OtherInfoVJBean>() {
                    // Parses the whole response body with a fresh Gson into OtherInfoVJBean.
                    @Override
                    public OtherInfoVJBean call(String jsonData) {
                        Gson gson = new Gson();
                        return gson.fromJson(jsonData, new TypeToken<OtherInfoVJBean>() {
                        }.getType());
                    }
                })
                .setIsDataValidFun(new Func1<OtherInfoVJBean, Boolean>() {
                    // Only a null parse result is treated as invalid; an object whose fields are
                    // all empty still passes.
                    @Override
                    public Boolean call(OtherInfoVJBean otherInfoVJBean) {
                        return otherInfoVJBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N).Observable();
    }
}
