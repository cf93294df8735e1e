/*
 * Search data layer. It plugs search-specific request builders and Gson parsers into
 * BaseBuzObjDataManager, and adds standalone Observables for hot keywords, a member's keyword
 * history and its deletion, area lists, shop lists and edits. The context, server option and
 * language are fetched from the SearchModule singleton on each call. Multi-page list requests
 * share one SearchMultiPageBuzObjCache: getBuzObjMultiPageCache stores the list argument on it,
 * and the cache's first-page requester reads that argument later. Each standalone method wraps one
 * HttpRequestable and a parser in a ModelSource that rejects a null parse.
 */
package com.welbelia.MerchantModule.search.model;

import android.content.Context;

import com.welbelia.MerchantModule.search.SearchModule;
import com.welbelia.MerchantModule.search.model.bean.CityEstateBean;
import com.welbelia.MerchantModule.search.model.bean.HotKeyWordBySearchBean;
import com.welbelia.MerchantModule.search.model.bean.KeyWordBySearchBean;
import com.welbelia.MerchantModule.search.model.bean.ResultBean;
import com.welbelia.MerchantModule.search.model.bean.SearchBean;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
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

import rx.Observable;
import rx.functions.Func1;

public class SearchDataModel extends
        BaseBuzObjDataManager<SearchBean, ResultBean,
                SearchServerInterface.UploadSearchArg, SearchServerInterface.DeleteSearchArg,
                SearchServerInterface.GetSearchDetailArg, SearchServerInterface.GetSearchDetail4EditingArg,
                SearchServerInterface.GetSearchListArg, SearchServerInterface.GetSearchMultiListArg,
                SearchServerInterface.EditSearchArg> {
    private static final String TAG = SearchDataModel.class.getSimpleName();

    /**
     * Shared paging cache. destroyBuzObjMultiCache and destroyAllCache replace it rather than
     * clearing it, so code holding an older reference keeps the old pages. All three places
     * construct it with maxPageBuffer 10 and should be kept in step.
     */
    public SearchMultiPageBuzObjCache mSearchMultiPageCache;

    public SearchDataModel() {
        mSearchMultiPageCache = new SearchMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        return SearchModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        // Requests use the merchant server option, not the background option that SearchModule
        // also exposes.
        return SearchModule.getInstance().getMerchantServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return SearchModule.getInstance().getLanguageMode();
    }

    /**
     * Replaces only the paging cache and leaves the base class caches untouched.
     */
    public void destroyBuzObjMultiCache() {
        mSearchMultiPageCache = new SearchMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, then the paging cache is swapped for an empty one.
        super.destroyAllCache();
        mSearchMultiPageCache = new SearchMultiPageBuzObjCache(10);
    }

    public SearchMultiPageBuzObjCache getSearchMultiPageCache() {
        return mSearchMultiPageCache;
    }

    /**
     * An inner non-static class, so it can call the enclosing model's language and requester
     * methods.
     */
    public class SearchMultiPageBuzObjCache extends MultiPageBuzObjDataSet<SearchBean> {

        private SearchServerInterface.GetSearchMultiListArg mGetBuzObjMultiListArg;

        public SearchMultiPageBuzObjCache(int maxPageBuffer) {
            super(maxPageBuffer);
        }

        /**
         * Must be set before createFirstPageRequester runs; otherwise the request is built with a
         * null argument. getBuzObjMultiPageCache sets it.
         */
        public void setGetBuzObjMultiListArg(SearchServerInterface.GetSearchMultiListArg arg) {
            mGetBuzObjMultiListArg = arg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = SearchDataModel.this.getLanguageMode();
            return SearchDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }

    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, SearchServerInterface.GetSearchMultiListArg arg) {
        return SearchServerInterface.GetMultiSearchList.getInstance(arg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<SearchBean> getBuzObjMultiPageCache(SearchServerInterface.GetSearchMultiListArg arg) {
        mSearchMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mSearchMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, SearchServerInterface.GetSearchListArg arg) {
        return SearchServerInterface.GetSearchList.newInstance(languageMode, arg);
    }

    @Override
    protected List<SearchBean> parseBuzObjListFromResult(String result) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a list of
        // SearchBean instead of a list of maps. An empty body parses to null.
        return new Gson().fromJson(result, new TypeToken<ArrayList<SearchBean>>() {
        }.getType());
    }

    @Override
    protected SearchBean createDefaultBuzObjObservable(SearchServerInterface.GetSearchDetail4EditingArg arg) {
        // Returns a new empty bean and ignores the argument.
        return new SearchBean();
    }

    @Override
    protected String serializationBuzObj(SearchBean searchBean) {
        return new Gson().toJson(searchBean);
    }

    @Override
    protected SearchBean parseSingleBuzObjFromResult(String result) {
        return new Gson().fromJson(result, SearchBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, SearchServerInterface.GetSearchDetailArg arg) {
        return SearchServerInterface.GetSearchDetail.newInstance(languageMode, arg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, SearchServerInterface.UploadSearchArg arg) {
        // Uploads go through the addition variant of UploadSearch.
        return SearchServerInterface.UploadSearch.newAdditionInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, SearchServerInterface.DeleteSearchArg arg) {
        return SearchServerInterface.DeleteSearch.newInstance(languageMode, arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, SearchServerInterface.EditSearchArg arg) {
        // The edit request is built from the argument alone; unlike the other requestables, no
        // language is passed.
        return new SearchServerInterface.EditSearch(arg);
    }

    public Observable<SearchBean> getOtherSearchObservable(String otherSearchId) {

        Context context = getContext();
        ServerOption serverOption = getServerOption();
        Func1<String, SearchBean> dataParser = new Func1<String, SearchBean>() {
            @Override
            public SearchBean call(String result) {
                ArrayList<SearchBean> SearchTypes = new Gson().fromJson(result, new TypeToken<ArrayList<SearchBean>>() {
                }.getType());
                // An empty JSON array makes get(0) throw IndexOutOfBoundsException, and a body
                // that Gson reads as null makes the call throw NullPointerException. Otherwise
                // only the first element is returned, and it may be null.
                SearchBean type = SearchTypes.get(0);
                return type;
            }
        };
        // No requestable is passed, so the request itself is expected to come from ModelSource in
        // MODE_MND; otherSearchId is unused.
        return new ModelSource<SearchBean, HttpRequestable>(context, serverOption, null, dataParser)
                .setIsDataValidFun(new Func1<SearchBean, Boolean>() {
                    @Override
                    public Boolean call(SearchBean searchBean) {
                        // A null bean fails this check. The same rule is used by every Observable
                        // in this class.
                        return searchBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }


    /**
     * Same edit request as createModifyBuzObjRequestable but returned directly as an Observable in
     * MODE_N.
     */
    public Observable<ResultBean> EditSearchObservable(SearchServerInterface.EditSearchArg arg) {

        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // The same requestable type as createModifyBuzObjRequestable, so both paths send the same
        // edit request.
        HttpRequestable requestable = new SearchServerInterface.EditSearch(arg);
        Func1<String, ResultBean> dataParser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {

                ResultBean bean = new Gson().fromJson(result, ResultBean.class);

                return bean;
            }
        };
        return new ModelSource<ResultBean, HttpRequestable>(context, serverOption, requestable, dataParser)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {

                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public Observable<ArrayList<CityEstateBean>> GetAreaByProvince() {

        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // Takes no arguments, so the request is fixed entirely by GetAreaByProvince.
        HttpRequestable requestable = new SearchServerInterface.GetAreaByProvince();
        Func1<String, ArrayList<CityEstateBean>> dataParser = new Func1<String, ArrayList<CityEstateBean>>() {
            @Override
            public ArrayList<CityEstateBean> call(String result) {

                // A JSON array of city entries becomes an ArrayList. An empty array gives an empty
                // list, which still passes the validity check below.
                ArrayList<CityEstateBean> beans = new Gson().fromJson(result, new TypeToken<ArrayList<CityEstateBean>>() {
                }.getType());

                return beans;
            }
        };
        return new ModelSource<ArrayList<CityEstateBean>, HttpRequestable>(context, serverOption, requestable, dataParser)
                .setIsDataValidFun(new Func1<ArrayList<CityEstateBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<CityEstateBean> bean) {

                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public Observable<ArrayList<HotKeyWordBySearchBean>> getHotKeyWordBySearchList(int pageNum, int pageSize) {

        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // pageNum and pageSize are passed through unchanged; no range check is done here.
        HttpRequestable requestable = new SearchServerInterface.HotKeyWordBySearchList(pageNum, pageSize);
        Func1<String, ArrayList<HotKeyWordBySearchBean>> dataParser = new Func1<String, ArrayList<HotKeyWordBySearchBean>>() {

            @Override
            public ArrayList<HotKeyWordBySearchBean> call(String result) {

                ArrayList<HotKeyWordBySearchBean> beans = new Gson().fromJson(result, new TypeToken<ArrayList<HotKeyWordBySearchBean>>() {
                }.getType());

                return beans;
            }
        };
        return new ModelSource<ArrayList<HotKeyWordBySearchBean>, HttpRequestable>(context, serverOption, requestable, dataParser)
                .setIsDataValidFun(new Func1<ArrayList<HotKeyWordBySearchBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<HotKeyWordBySearchBean> bean) {

                        // Only a null list is rejected, so an empty page of hot keywords counts as
                        // a valid result.
                        return bean != null;
                    }
                }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public Observable<ArrayList<KeyWordBySearchBean>> getKeyWordBySearchList(int pageNum, int pageSize, String memberId) {

        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // memberId is a String here, while KeyWordBySearchDel below takes an int.
        HttpRequestable requestable = new SearchServerInterface.KeyWordBySearchList(pageNum, pageSize, memberId);
        Func1<String, ArrayList<KeyWordBySearchBean>> dataParser = new Func1<String, ArrayList<KeyWordBySearchBean>>() {
            @Override
            public ArrayList<KeyWordBySearchBean> call(String result) {

                ArrayList<KeyWordBySearchBean> beans = new Gson().fromJson(result, new TypeToken<ArrayList<KeyWordBySearchBean>>() {
                }.getType());

                return beans;
            }
        };
        return new ModelSource<ArrayList<KeyWordBySearchBean>, HttpRequestable>(context, serverOption, requestable, dataParser)
                .setIsDataValidFun(new Func1<ArrayList<KeyWordBySearchBean>, Boolean>() {
                    @Override
                    public Boolean call(ArrayList<KeyWordBySearchBean> bean) {

                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public Observable<ResultBean> KeyWordBySearchDel(int memberId, String keyWord) {

        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // The keyword to remove is identified by the member ID together with the keyword text.
        HttpRequestable requestable = new SearchServerInterface.KeyWordBySearchDel(memberId, keyWord);
        Func1<String, ResultBean> dataParser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {

                ResultBean bean = new Gson().fromJson(result, ResultBean.class);

                return bean;
            }
        };
        return new ModelSource<ResultBean, HttpRequestable>(context, serverOption, requestable, dataParser)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {

                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    /**
     * The shop list response is parsed into a single ResultBean, not a list of beans.
     */
    public Observable<ResultBean> GetShopsListVJ(String shopsType, String merchanId) {

        Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable requestable = new SearchServerInterface.GetShopsListVJ(shopsType, merchanId);
        Func1<String, ResultBean> dataParser = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String result) {

                ResultBean bean = new Gson().fromJson(result, ResultBean.class);

                return bean;
            }
        };
        return new ModelSource<ResultBean, HttpRequestable>(context, serverOption, requestable, dataParser)
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean bean) {

                        return bean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }
}
