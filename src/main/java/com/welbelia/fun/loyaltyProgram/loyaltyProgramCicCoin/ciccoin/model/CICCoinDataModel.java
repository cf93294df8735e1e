/*
 * Supplies the data layer for loyalty-coin records: it gives the generic BaseBuzObjDataManager
 * coin-specific request factories, Gson parsers and module-wide settings, through the overrides
 * the base class calls. Context, server option and locale are read from the CICCoinModule
 * singleton on every call. Paged lists go through one inner cache with a page size of 10.
 * getBuzObjMultiPageCache must store the query argument in that cache before it builds its
 * first-page request. Four more methods build ModelSource pipelines, each pairing a request with a
 * parser and a non-null validity check.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.CICCoinModule;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean.CICCoinBean;
import com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class CICCoinDataModel extends BaseBuzObjDataManager<
        CICCoinBean,
        ResultBean,
        CICCoinServerInterface.UploadCICCoinArg,
        CICCoinServerInterface.DeleteCICCoinArg,
        CICCoinServerInterface.GetCICCoinDetailArg,
        CICCoinServerInterface.GetCICCoinDetail4EditingArg,
        CICCoinServerInterface.GetCICCoinListArg,
        CICCoinServerInterface.GetCICCoinMultiListArg,
        CICCoinServerInterface.EditCICCoinArg> {

    private static final String TAG = CICCoinDataModel.class.getSimpleName();

    /**
     * [多页]积分记录的缓存
     * */
    public CICCoinMultiPageBuzObjCache mCICCoinMultiPageCache = new CICCoinMultiPageBuzObjCache(10);

    /**
     * Clears the base class caches, then swaps in a fresh paged cache. The new cache has no query
     * argument until getBuzObjMultiPageCache sets one.
     */
    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        mCICCoinMultiPageCache = new CICCoinMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return CICCoinModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return CICCoinModule.getInstance().getGoShopBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return CICCoinModule.getInstance().getLanguageMode();
    }

    /**
     * Replaces only the paged cache and leaves the base class caches as they are.
     */
    public void destroyBuzObjMultiCache() {
        mCICCoinMultiPageCache = new CICCoinMultiPageBuzObjCache(10);
    }

    /**
     * Returns the current instance. destroyAllCache and destroyBuzObjMultiCache replace it, so a
     * reference taken before a reset still points at the discarded cache.
     */
    public CICCoinMultiPageBuzObjCache getCICCoinMultiPageCache() {
        return mCICCoinMultiPageCache;
    }

    /**
     * A non-static inner class, so it can reach the outer model's locale and request factory. It
     * keeps the last query argument it was given.
     */
    public class CICCoinMultiPageBuzObjCache extends MultiPageBuzObjDataSet<CICCoinBean> {

        public CICCoinMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {

            // Always asks for page 1 with the stored argument, which is null if
            // setGetBuzObjMultiListArg has not yet been called.
            Locale l = getLanguageMode();
            return createGetBuzObjMultiListRequestable(l, 1, mGetBuzObjMultiListArg);
        }

        private CICCoinServerInterface.GetCICCoinMultiListArg mGetBuzObjMultiListArg;
        public void setGetBuzObjMultiListArg(CICCoinServerInterface.GetCICCoinMultiListArg multiListArg) {
            mGetBuzObjMultiListArg = multiListArg;
        }
    }

    // ------------------------------------------------------------------------------------------------------------------ 多页 ---------------------------


    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale l, int requestPageIndex, CICCoinServerInterface.GetCICCoinMultiListArg multiListArg) {

        return CICCoinServerInterface.GetMultiCICCoinList.getInstance(multiListArg, l);
    }

    /**
     * Every search argument maps to the same cache object. Calling this with a new argument
     * retargets the shared cache instead of creating another one.
     */
    @Override
    protected MultiPageBuzObjDataSet<CICCoinBean> getBuzObjMultiPageCache(CICCoinServerInterface.GetCICCoinMultiListArg multiListArg) {

        /** 每次加载[多页列表]都更新缓存的搜索参数 */
        mCICCoinMultiPageCache.setGetBuzObjMultiListArg(multiListArg);
        return mCICCoinMultiPageCache;
    }

    // ------------------------------------------------------------------------------------------------------------------ 多页 ---------------------------


    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale l, CICCoinServerInterface.GetCICCoinListArg bgetArg) {

        return CICCoinServerInterface.GetCICCoinList.newInstance(l, bgetArg);
    }

    @Override
    protected List<CICCoinBean> parseBuzObjListFromResult(String result) {

        // The TypeToken carries the generic ArrayList type, which is erased at runtime. Gson
        // returns null for null or empty input and throws JsonSyntaxException on malformed JSON.
        Gson gson = new Gson();
        ArrayList<CICCoinBean> list = gson.fromJson(result, new TypeToken<ArrayList<CICCoinBean>>() {}.getType());
        return list;
    }

    @Override
    protected CICCoinBean createDefaultBuzObjObservable(CICCoinServerInterface.GetCICCoinDetail4EditingArg getArg) {

        // Ignores the argument and returns a bean with every field at its Java default.
        return new CICCoinBean();
    }

    @Override
    protected String serializationBuzObj(CICCoinBean buzObj) {
        // Gson writes each non-static instance field under its Java name. The paging counters
        // mRowNumber and mPagination are therefore written alongside the server fields, while the
        // static ID constant is left out.
        Gson gson = new Gson();
        String imgStr = gson.toJson(buzObj);
        return imgStr;
    }

    @Override
    protected CICCoinBean parseSingleBuzObjFromResult(String str) {
        Gson gson = new Gson();
        CICCoinBean paginalComment = gson.fromJson(str, CICCoinBean.class);
        return paginalComment;
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale l, CICCoinServerInterface.GetCICCoinDetailArg getArg) {
        return CICCoinServerInterface.GetCICCoinDetail.newInstance(l, getArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String str) {
        Gson gson = new Gson();
        ResultBean types = gson.fromJson(str, ResultBean.class);
        return types;
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale l, CICCoinServerInterface.UploadCICCoinArg uploadArg) {
        return CICCoinServerInterface.UploadCICCoin.newAdditionInstance(l, uploadArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale l, CICCoinServerInterface.DeleteCICCoinArg deleteArg) {
        return CICCoinServerInterface.DeleteCICCoin.newInstance(l, deleteArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale l, CICCoinServerInterface.EditCICCoinArg modifyArg) {
        // Built straight from the argument; the locale parameter l is not passed on here.
        return new CICCoinServerInterface.EditCICCoin(modifyArg);
    }


    /**
     * Runs in ModelSource.MODE_MND, like the other builders with a fixed mode.
     */
    public Observable<CICCoinBean> getOtherCICCoinObservable(String arg) {

        return new ModelSource<>(
                getContext(),
                getServerOption(),
                null,
                new Func1<String, CICCoinBean>() {
                    @Override
                    public CICCoinBean call(String json) {
                        Gson gson = new Gson();
                        ArrayList<CICCoinBean> phoneNumberRegBeans = gson.fromJson(json, new TypeToken<ArrayList<CICCoinBean>>() {}.getType());
                        // Expects a JSON array and keeps only its first element. An empty array
                        // makes get(0) throw IndexOutOfBoundsException before the null check below
                        // is reached.
                        return phoneNumberRegBeans.get(0);
                    }
                })
                .setIsDataValidFun(new Func1<CICCoinBean, Boolean>() {
                    @Override
                    public Boolean call(CICCoinBean CICCoinBean) {
                        if (CICCoinBean == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * Works like the other builders, except that the ModelSource mode comes from the caller's type
     * argument instead of being fixed to MODE_MND. Gson parses the whole response into one
     * ResultBean.
     */
    public Observable<ResultBean> GetMyCICCoinObservable(CICCoinServerInterface.GetMyCICCoinArg arg,int type) {

        return new ModelSource<>(
                getContext(),
                getServerOption(),
                new CICCoinServerInterface.GetMyCICCoin(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {
                        Gson gson = new Gson();
                        ResultBean userLogin = gson.fromJson(s, ResultBean.class);
                        return userLogin;
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean info) {

                        if(info==null){
                            return false;
                        }


                        return true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(type)
                .Observable();
    }

    public Observable<ResultBean> GetRuleInfoVJObservable(CICCoinServerInterface.GetRuleInfoVJArg arg) {

        return new ModelSource<>(
                getContext(),
                getServerOption(),
                new CICCoinServerInterface.GetRuleInfoVJ(arg),
                new Func1<String, ResultBean>() {
                    @Override
                    public ResultBean call(String s) {

                        // The response is not parsed: the raw string goes into the ResultBean
                        // constructor. Only getRuleInfo carries data, and every field Gson would
                        // map stays at its default.
                        ResultBean resultBean = new ResultBean(s);
                        return resultBean;
                    }
                })
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean info) {
                        if(info==null){
                            return false;
                        }
                        return true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * Returns the configured ModelSource, not an Observable, so the caller must call Observable()
     * on it and may adjust it first. It uses the module's getBgServerOption, not the
     * getGoShopBgServerOption that getServerOption returns.
     */
    public ModelSource<String, HttpRequestable> GetCICCoinRuleObservable(CICCoinServerInterface.GetCICCoinRuleArg arg) {

        return new ModelSource<String, HttpRequestable>(
                getContext(),
                CICCoinModule.getInstance().getBgServerOption(),
                new CICCoinServerInterface.GetCICCoinRule(arg),
                new Func1<String, String>() {
                    @Override
                    public String call(String json) {
                        try {
                           // Reads the Content string from a JSON object. Malformed JSON or a
                           // missing key raises JSONException, which becomes null so the validity
                           // check below rejects the result.
                           return new JSONObject(json).getString("Content");
                        } catch (JSONException e) {
                             return null;
                        }
                    }
                })
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String ruleInfo) {
                        if (ruleInfo == null) {
                            return false;
                        }
                        return true;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND);
    }
}
