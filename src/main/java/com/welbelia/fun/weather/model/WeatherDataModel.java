/*
 * Supplies the weather-specific parts of the generic BaseBuzObjDataManager: request builders for
 * list, multi-page list, detail, upload, delete and edit, plus Gson parsers for WeatherBean and
 * ResultBean. Context, server option and language come from the WeatherModule singleton on each
 * call, so init must run first, and a language change applies from the next request. Multi-page
 * results live in an inner cache with page size 10 that also stores the last list argument.
 * getOtherWeatherObservable and EditWeatherObservable build ModelSource observables directly
 * instead of going through the base class.
 */
package com.welbelia.fun.weather.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.fun.weather.WeatherModule;
import com.welbelia.fun.weather.model.WeatherServerInterface.DeleteWeather;
import com.welbelia.fun.weather.model.WeatherServerInterface.DeleteWeatherArg;
import com.welbelia.fun.weather.model.WeatherServerInterface.EditWeather;
import com.welbelia.fun.weather.model.WeatherServerInterface.EditWeatherArg;
import com.welbelia.fun.weather.model.WeatherServerInterface.GetMultiWeatherList;
import com.welbelia.fun.weather.model.WeatherServerInterface.GetWeatherDetail;
import com.welbelia.fun.weather.model.WeatherServerInterface.GetWeatherDetail4EditingArg;
import com.welbelia.fun.weather.model.WeatherServerInterface.GetWeatherDetailArg;
import com.welbelia.fun.weather.model.WeatherServerInterface.GetWeatherList;
import com.welbelia.fun.weather.model.WeatherServerInterface.GetWeatherListArg;
import com.welbelia.fun.weather.model.WeatherServerInterface.GetWeatherMultiListArg;
import com.welbelia.fun.weather.model.WeatherServerInterface.UploadWeather;
import com.welbelia.fun.weather.model.WeatherServerInterface.UploadWeatherArg;
import com.welbelia.fun.weather.model.bean.ResultBean;
import com.welbelia.fun.weather.model.bean.WeatherBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class WeatherDataModel
        extends BaseBuzObjDataManager<WeatherBean, ResultBean,
        UploadWeatherArg, DeleteWeatherArg,
        GetWeatherDetailArg, GetWeatherDetail4EditingArg,
        GetWeatherListArg, GetWeatherMultiListArg, EditWeatherArg> {
    private static final String TAG = WeatherDataModel.class.getSimpleName();
    
    /**
     * A reset replaces this cache rather than clearing it. Code that kept the old reference from
     * getWeatherMultiPageCache still sees the old pages.
     */
    public WeatherMultiPageBuzObjCache mWeatherMultiPageCache = new WeatherMultiPageBuzObjCache(10);

    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // Rebuilt after the base reset with the same page size, which drops the stored list
        // argument and any loaded pages.
        mWeatherMultiPageCache = new WeatherMultiPageBuzObjCache(10);
    }
    @Override
    protected ServerOption getServerOption() {
        // Read on every call, so the value is null if WeatherModule.init has not run yet.
        return WeatherModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return WeatherModule.getInstance().getLanguageMode();
    }

    @Override
    protected Context getContext() {
        return WeatherModule.getInstance().getContext();
    }

    /**
     * Resets only the multi-page cache and leaves the caches handled by the base class untouched.
     */
    public void destroyBuzObjMultiCache() {
        mWeatherMultiPageCache = new WeatherMultiPageBuzObjCache(10);
    }

    public WeatherMultiPageBuzObjCache getWeatherMultiPageCache() {
        return mWeatherMultiPageCache;
    }

    /**
     * This is an inner class, not a static one, so createFirstPageRequester can call the outer
     * getLanguageMode and createGetBuzObjMultiListRequestable.
     */
    public class WeatherMultiPageBuzObjCache extends MultiPageBuzObjDataSet<WeatherBean> {
        private GetWeatherMultiListArg mGetBuzObjMultiListArg;

        public WeatherMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        /**
         * Must be set before the first page is requested, or the requester is built with a null
         * argument; getBuzObjMultiPageCache sets it.
         */
        public void setGetBuzObjMultiListArg(GetWeatherMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = getLanguageMode();
            // A fresh list always starts at page 1, and the locale is read now, not when the cache
            // was created.
            return createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }


    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int page, GetWeatherMultiListArg getBuzObjMultiListArg) {
        return GetMultiWeatherList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<WeatherBean> getBuzObjMultiPageCache(GetWeatherMultiListArg  getBuzObjMultiListArg) {
        // All list arguments share one cache instance, so this overwrites the argument. The cache
        // then requests with whichever argument was set last.
        mWeatherMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mWeatherMultiPageCache;
    }

    @Override
    protected List<WeatherBean> parseBuzObjListFromResult(String response) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic type ArrayList<WeatherBean>, so Gson
        // builds WeatherBean elements instead of generic maps.
        Type collectionType = new TypeToken<ArrayList<WeatherBean>>() {
        }.getType();
        return gson.fromJson(response, collectionType);
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode,
                                                             GetWeatherListArg getBuzObjListArg1) {
        return GetWeatherList.newInstance(languageMode, getBuzObjListArg1);
    }

    @Override
    protected WeatherBean createDefaultBuzObjObservable(GetWeatherDetail4EditingArg getBuzObjDetail4EditingArg) {
        // The editing default is a fresh WeatherBean with no fields set, whatever argument is
        // passed.
        return new WeatherBean();
    }

    @Override
    protected String serializationBuzObj(WeatherBean data) {
        Gson gson = new Gson();
        // Produces the JSON form that parseSingleBuzObjFromResult reads back with the same Gson
        // defaults.
        return gson.toJson(data);
    }

    @Override
    protected WeatherBean parseSingleBuzObjFromResult(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, WeatherBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetWeatherDetailArg getBuzObjDetailArg) {

        return GetWeatherDetail.newInstance(languageMode, getBuzObjDetailArg);
    }

    @Override
    protected ResultBean parseResultTypeFromResult(String response) {
        Gson gson = new Gson();
        return gson.fromJson(response, ResultBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadWeatherArg uploadBuzObjArg) {
        // Uses the addition variant, so the base class upload path creates a new weather.
        return UploadWeather.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeleteWeatherArg deleteBuzObjArg) {
        return DeleteWeather.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, EditWeatherArg editBuzObjArg) {
        // Builds the same request type that EditWeatherObservable sends.
        return new EditWeather(editBuzObjArg);
    }

    /**
     * Builds a one-item fetch. The response is parsed as a WeatherBean array and only its first
     * element is kept. The result counts as valid when it is non-null, and it runs in
     * ModelSource.MODE_MND.
     */
    public Observable<WeatherBean> getOtherWeatherObservable(String weatherId) {
        Func1<String, WeatherBean> func = new Func1<String, WeatherBean>() {
            @Override
            public WeatherBean call(String response) {
                Gson gson = new Gson();
                Type collectionType = new TypeToken<ArrayList<WeatherBean>>() {
                }.getType();
                List<WeatherBean> tempProductCatalogList = gson.fromJson(response, collectionType);
                // For "[{a},{b}]" this returns the bean for {a}. For "[]", get(0) throws
                // IndexOutOfBoundsException, and a JSON null leaves the list null so the call
                // throws NullPointerException.
                return tempProductCatalogList.get(0);
            }
        };

        return new ModelSource<WeatherBean, HttpRequestable>(getContext(),
                getServerOption(),
                null,
                func)
                .setIsDataValidFun(new Func1<WeatherBean,
                        Boolean>() {
                    @Override
                    public Boolean call(WeatherBean weatherBean) {
                        // Rejects only a null bean; a bean with empty fields still counts as
                        // valid.
                        return weatherBean != null;
                    }})
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler.<WeatherBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * Sends an EditWeather request and parses the reply into a ResultBean, which is valid when
     * non-null. It is built like getOtherWeatherObservable except for the request and
     * ModelSource.MODE_N.
     */
    public Observable<ResultBean> EditWeatherObservable(EditWeatherArg editWeatherArg) {
        return new ModelSource<ResultBean, HttpRequestable>(getContext(),
                getServerOption(),
                new EditWeather(editWeatherArg),
                new Func1<String,ResultBean>() {

                    @Override
                    public ResultBean call(String response) {
                        Gson gson = new Gson();
                        return gson.fromJson(response, ResultBean.class);
                    }})
                .setIsDataValidFun(new Func1<ResultBean, Boolean>() {
                    @Override
                    public Boolean call(ResultBean Result) {
                        return Result != null;
                    }})
                .setPreHandleErrorcodeFunc(
                        ServerResultErrorCodePreHandler.<ResultBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }
}
