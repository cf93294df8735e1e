/*
 * Builds RxJava observables for points data: the points-mall voucher list, the user's points
 * balance and the user's points-scale list. Each method pairs a request with a Gson parse function
 * and a validity check. It wraps them in a ModelSource with the shared error-code pre-handler and
 * logging turned on, and returns its Observable. The voucher list goes to the merchant server and
 * the other two go to the estate server. A static cache object holds the last voucher and scale
 * lists for callers, and destroyCache swaps it for an empty one.
 */
package com.welbelia.ecommerce.function.ecIntegral.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.bean.PointsMallVoucherBean;
import com.welbelia.ecommerce.function.e_commerce.bean.UserIntergralBean;
import com.welbelia.ecommerce.function.e_commerce.points_mall.PointsMallServerInterface;
import com.welbelia.ecommerce.function.ecIntegral.model.bean.IntegralScaleBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class EcIntegralDataManager {

    /**
     * Public and non-final so that destroyCache can replace it; anyone still holding the old
     * instance keeps its lists.
     */
    public static EcommerceIntegralCache sCache = new EcommerceIntegralCache();

    /**
     * Replaces the cache instead of clearing it, so the lists inside the old cache are not
     * touched.
     */
    public static void destroyCache(){
        sCache = new EcommerceIntegralCache();
    }

    /**积分兑换商城商品*/
    public static Observable<ArrayList<PointsMallVoucherBean>> getVoucherListBuyObservable(final String UserId) {
        // Context and server option are read from the ECommerce configuration on every call, so a
        // change there affects the next observable built.
        Context context = ECommerce.getContext();
        ServerOption option = ECommerce.getConfiguration().getMerchantServerOption();
        // Always asks with the fixed values 1, the timestamp string and 10, alongside the user id
        // and the configured merchant and estate ids, so each call builds the same request for the
        // same user.
        MutiPageRequester httpRequestable = PointsMallServerInterface.GetVoucherListBuy.getInstance(1, "2015-08-01T00:00:00", UserId,
                ECommerce.getConfiguration().getAppMerchantId(), ECommerce.getConfiguration().getAppEstateId(), 10);
        Func1<String, ArrayList<PointsMallVoucherBean>> parseJson2RetObjectFunc = new Func1<String, ArrayList<PointsMallVoucherBean>>() {
            @Override
            public ArrayList<PointsMallVoucherBean> call(String json) {
                Gson gson = new Gson();
                // The TypeToken keeps the element type at run time, so Gson builds
                // PointsMallVoucherBean items rather than untyped maps.
                ArrayList<PointsMallVoucherBean> retObject = gson.fromJson(json, new TypeToken<ArrayList<PointsMallVoucherBean>>(){}.getType());
                return retObject;
            }
        };

        return new ModelSource<ArrayList<PointsMallVoucherBean>, HttpRequestable>(context, option, httpRequestable, parseJson2RetObjectFunc)
                .setIsDataValidFun(new Func1<ArrayList<PointsMallVoucherBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<PointsMallVoucherBean> pointsMallVoucherBeen) {
                        // A null or empty list counts as invalid, so an empty reply fails this
                        // check just as a missing one does.
                        return pointsMallVoucherBeen != null && pointsMallVoucherBeen.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();

    }


    /**获取用户积分*/
    public static Observable<UserIntergralBean> getUserIntegralObservable(final UserInterface userInterface) {
        Context context = ECommerce.getContext();
        // Unlike the list calls, any non-null bean is accepted as valid, and it is run in MODE_N
        // rather than 4.
        ServerOption option = ECommerce.getConfiguration().getEstateServerOption();
        HttpRequestable httpRequestable = EcIntegralServerInterface.GetUserIntergral.getInstance(userInterface);
        Func1<String, UserIntergralBean> parseJson2RetObjectFunc = new Func1<String, UserIntergralBean>() {


            @Override
            public UserIntergralBean call(String json) {
                Gson gson = new Gson();
                // Parsed as a single object, not as a list.
                UserIntergralBean retObject = gson.fromJson(json, UserIntergralBean.class);

                return retObject;

            }
        };

        return new ModelSource<UserIntergralBean, HttpRequestable>(context, option, httpRequestable, parseJson2RetObjectFunc)
                .setIsDataValidFun(new Func1<UserIntergralBean, Boolean>() {
                    @Override
                    public Boolean call(UserIntergralBean userIntergralBean) {
                        // Any parsed bean passes, even one whose fields all hold defaults.
                        return userIntergralBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();

    }


    public static Observable<ArrayList<IntegralScaleBean>> getUserIntegralScaleObservable(final UserInterface userInterface){
        Context context = ECommerce.getContext();
        // Uses the estate server, like the balance call.
        ServerOption option = ECommerce.getConfiguration().getEstateServerOption();

        ECommerce.EcConfiguration configuration = ECommerce.getConfiguration();
        // The configured language id and app estate id travel with the request;
        // GetUserIntegralScaleV2.getInstance adds the fixed client type.
        int language = configuration.getLanguageId();
        String appId = configuration.getAppEstateId();
        HttpRequestable httpRequestable = EcIntegralServerInterface.GetUserIntegralScaleV2.getInstance(userInterface, appId, language);

        Func1<String, ArrayList<IntegralScaleBean>> parseFunc = new Func1<String, ArrayList<IntegralScaleBean>>() {
            @Override
            public ArrayList<IntegralScaleBean> call(String json) {
                Gson gson = new Gson();
                ArrayList<IntegralScaleBean> retObject = gson.fromJson(json, new TypeToken<ArrayList<IntegralScaleBean>>(){}.getType());
                return retObject;
            }
        };

        return new ModelSource<ArrayList<IntegralScaleBean>, HttpRequestable>(context, option, httpRequestable, parseFunc)
                .setIsDataValidFun(new Func1<ArrayList<IntegralScaleBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<IntegralScaleBean> integralScaleBeen) {
                        // Same rule as the voucher list: an empty scale list fails validation.
                        return integralScaleBeen != null && integralScaleBeen.size() > 0;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_NMD)
                .Observable();

    }

     /**
      * Plain holder for two lists; nothing in this class fills them, and both read null until set.
      */
     public static class EcommerceIntegralCache{
        private ArrayList<PointsMallVoucherBean> mVoucherBeanList;
        private ArrayList<IntegralScaleBean> mIntegralScaleBeanList;

        public ArrayList<PointsMallVoucherBean> getVoucherBeanList() {
            return mVoucherBeanList;
        }

        public void setVoucherBeanList(ArrayList<PointsMallVoucherBean> voucherBeanList) {
            this.mVoucherBeanList = voucherBeanList;
        }

        public ArrayList<IntegralScaleBean> getIntegralScaleBeanList() {
            return mIntegralScaleBeanList;
        }

        public void setIntegralScaleBeanList(ArrayList<IntegralScaleBean> integralScaleBeanList) {
            this.mIntegralScaleBeanList = integralScaleBeanList;
        }
    }

}
