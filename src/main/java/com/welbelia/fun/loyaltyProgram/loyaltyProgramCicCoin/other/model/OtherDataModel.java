/*
 * Turns the three server calls in OtherServerInterface into RxJava Observables by handing each
 * request object to a ModelSource. Each ModelSource gets the context and server option from
 * OtherModule, a function that turns the response text into a result, and a check that rejects a
 * null result. All three share the same error-code pre-handler and logging settings and differ
 * only in parsing and mode. The list calls parse JSON with Gson, and the disclaimer call passes
 * the raw text on as it is.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model;

import android.content.Context;

import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.OtherModule;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean.AdsImageBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean.ResultBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean.UserIntergralScaleBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class OtherDataModel {

    private static final String TAG = OtherDataModel.class.getSimpleName();

    protected static Context getContext(){
        return OtherModule.getInstance().getContext();
    }

    protected static ServerOption getServerOption(){
        return OtherModule.getInstance().getGoShopBackgroundServerOption();
    }

    protected static Locale getLanguageMode() {
        return OtherModule.getInstance().getLanguageMode();
    }

    /**
     * Builds the Observable for the points-rule list; nothing is sent until the ModelSource
     * Observable is subscribed, as far as this code shows.
     */
    public static Observable<ArrayList<UserIntergralScaleBean>> GetUserIntergralScaleVJObservable(OtherServerInterface.GetUserIntergralScaleVJArg arg) {
        Func1<String, ArrayList<UserIntergralScaleBean>> preHandleFunc = new Func1<String, ArrayList<UserIntergralScaleBean>>() {
            @Override
            public ArrayList<UserIntergralScaleBean> call(String s) {
                // The anonymous TypeToken subclass keeps the generic element type, which erasure
                // would otherwise lose, so Gson decodes each entry as a UserIntergralScaleBean and
                // not as a plain map.
                return new Gson().fromJson(s, new TypeToken<ArrayList<UserIntergralScaleBean>>(){}.getType());
            }
        };

        // MODE_N is used for both list requests here; the disclaimer request uses MODE_MND.
        return new ModelSource<ArrayList<UserIntergralScaleBean>, HttpRequestable>(
                getContext(),
                getServerOption(),
                new OtherServerInterface.GetUserIntergralScaleVJ(arg),
                preHandleFunc
        )
                .setIsDataValidFun(new Func1<ArrayList<UserIntergralScaleBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<UserIntergralScaleBean> userIntergralScaleBeans) {
                        // A null list, for example when the response text is the JSON literal
                        // null, fails this check, and ModelSource handles it as invalid data.
                        return userIntergralScaleBeans != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public static Observable<List<AdsImageBean>> GetAdsObjListObservable(OtherServerInterface.GetAdsObjListArg arg) {
        Func1<String, List<AdsImageBean>> preHandleFunc = new Func1<String, List<AdsImageBean>>() {
            @Override
            public ArrayList<AdsImageBean> call(String s) {
                // The response is an object that wraps the list; Gson fills only the Advertisement
                // field of AdsParentBean and ignores the other keys.
                AdsParentBean bean = new Gson().fromJson(s,AdsParentBean.class);
                // If the response has no Advertisement key, this returns null and the validity
                // check below rejects it; a null parse result would throw here before that check
                // runs.
                return bean.Advertisement;
            }
        };

        return new ModelSource<List<AdsImageBean>, HttpRequestable>(
                getContext(),
                getServerOption(),
                new OtherServerInterface.GetAdsObjList(arg),
                preHandleFunc
        )
                .setIsDataValidFun(new Func1<List<AdsImageBean>, Boolean>() {
                    @Override
                    public Boolean call(List<AdsImageBean> bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public static Observable<ResultBean> GetCicCoinDisclaimerInfoObservable(OtherServerInterface.GetCicCoinDisclaimerInfoArg arg) {
        Func1<String, ResultBean> preHandleFunc = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                // Wraps the unparsed response text with the value 1, so callers read the
                // disclaimer content from ResultBean and not from a decoded structure.
                return new ResultBean(1, s);
            }
        };

        return new ModelSource<ResultBean, HttpRequestable>(getContext(), getServerOption(), new OtherServerInterface.GetCicCoinDisclaimerInfo(arg), preHandleFunc)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {
                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * The field name must match the JSON key Advertisement exactly, because Gson maps fields by
     * name here with no annotation.
     */
    private static class AdsParentBean {
        ArrayList<AdsImageBean> Advertisement;
    }

}
