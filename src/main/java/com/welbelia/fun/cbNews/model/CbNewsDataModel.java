/*
 * Turns each news request into an Rx Observable through the one helper networkObservable. That
 * helper pairs the request with a Gson parser and a validity test and builds a ModelSource in
 * MODE_N from CbNewsModule's context and server option. The three public methods differ only in
 * the request class, the type Gson parses into and what counts as valid data.
 */
package com.welbelia.fun.cbNews.model;

import com.welbelia.fun.cbNews.CbNewsModule;
import com.welbelia.fun.cbNews.model.bean.CbNewsContentBean;
import com.welbelia.fun.cbNews.model.bean.CbNewsListBean;
import com.welbelia.fun.cbNews.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * The news requests as observables, each read from the network through the module's server
 * option: a list with no entry and a missing content end with NoSuchElementException.
 */
public class CbNewsDataModel {

    /**
     * Reads CbNewsModule when each observable is built, so init must have run first; every request
     * shares the same server error-code pre-handler.
     */
    private static <T> Observable<T> networkObservable(HttpRequestable request, Func1<String, T> parser,
                                                       Func1<T, Boolean> isDataValid) {
        return new ModelSource<T, HttpRequestable>(CbNewsModule.getInstance().getContext(),
                CbNewsModule.getInstance().getBgServerOption(), request, parser)
                .setIsDataValidFun(isDataValid)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public Observable<ArrayList<CbNewsListBean>> getNaListObservable(CbNewsServerInterface.GetActivityListVJArg arg) {
        return networkObservable(new CbNewsServerInterface.GetActivityListVJ(arg),
                new Func1<String, ArrayList<CbNewsListBean>>() {
                    @Override
                    public ArrayList<CbNewsListBean> call(String jsonStr) {
                        // The anonymous TypeToken subclass keeps the element type that erasure
                        // would drop, so Gson builds CbNewsListBean items rather than generic
                        // maps.
                        return new Gson().fromJson(jsonStr, new TypeToken<ArrayList<CbNewsListBean>>() {
                        }.getType());
                    }
                }, new Func1<ArrayList<CbNewsListBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<CbNewsListBean> list) {
                        // An empty array counts as no data, the same as a null parse: a reply of
                        // "[]" gives an empty list and fails this test.
                        return list != null && !list.isEmpty();
                    }
                });
    }

    public Observable<CbNewsContentBean> GetActivityContentVJObservable(CbNewsServerInterface.GetActivityContentVJArg arg) {
        return networkObservable(new CbNewsServerInterface.GetActivityContentVJ(arg),
                new Func1<String, CbNewsContentBean>() {
                    @Override
                    public CbNewsContentBean call(String jsonStr) {
                        return new Gson().fromJson(jsonStr, CbNewsContentBean.class);
                    }
                }, new Func1<CbNewsContentBean, Boolean>() {
                    @Override
                    public Boolean call(CbNewsContentBean bean) {
                        // Only a null parse is rejected; a bean with all its fields unset still
                        // passes.
                        return bean != null;
                    }
                });
    }

    public Observable<ResultBean> SendEmailForActivityVJObservable(CbNewsServerInterface.SendEmailForActivityVJArg arg) {
        return networkObservable(new CbNewsServerInterface.SendEmailForActivityVJ(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String jsonStr) {
                        return new Gson().fromJson(jsonStr, ResultBean.class);
                    }
                }, new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean resultBean) {
                        // Only a null parse is rejected; what the bean says about the sent mail is
                        // left for the subscriber to read.
                        return resultBean != null;
                    }
                });
    }
}
