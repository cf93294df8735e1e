/*
 * Fills in the property hooks of the generic business-object data manager. Each hook either builds
 * a request object from PropertyServerInterface or parses a server JSON string with Gson into
 * PropertyBean or ResultTypeBean. Context, server option and locale are all read from the
 * OtAirconModule singleton, so that module must be ready before any hook runs. Multi-page listing
 * goes through the inner PropertyMultiPageBuzObjCache, which remembers the last list argument and
 * builds its first-page requester from it. Destroying the caches swaps in a new instance of that
 * cache. getOtherPropertyObservable builds a ModelSource observable that parses a property list
 * and emits its first entry.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.PropertyServerInterface.DeleteProperty;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.PropertyServerInterface.DeletePropertyArg;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.PropertyServerInterface.GetMultiPropertyList;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.PropertyServerInterface.GetPropertyDetail;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.PropertyServerInterface.GetPropertyDetail4EditingArg;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.PropertyServerInterface.GetPropertyDetailArg;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.PropertyServerInterface.GetPropertyList;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.PropertyServerInterface.GetPropertyListArg;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.PropertyServerInterface.GetPropertyMultiListArg;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.PropertyServerInterface.ModifyPropertyArg;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.PropertyServerInterface.UploadProperty;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.PropertyServerInterface.UploadPropertyArg;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.bean.PropertyBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.bean.ResultTypeBean;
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

public class PropertyDataModel extends BaseBuzObjDataManager<PropertyBean, ResultTypeBean,
        UploadPropertyArg, DeletePropertyArg, GetPropertyDetailArg, GetPropertyDetail4EditingArg, GetPropertyListArg, GetPropertyMultiListArg, ModifyPropertyArg> {

    private static final String TAG = PropertyDataModel.class.getSimpleName();
    /**
     * The field is public, but destroyAllCache and destroyBuzObjMultiCache replace it. A reference
     * taken earlier keeps pointing at the discarded instance, so fetch it again through
     * getPropertyMultiPageCache.
     */
    public PropertyMultiPageBuzObjCache mPropertyMultiPageCache;

    public PropertyDataModel() {
        // The value 10 is passed to the cache constructor here and again at every recreation
        // below. Keep all three in step.
        mPropertyMultiPageCache = new PropertyMultiPageBuzObjCache(10);
    }


    @Override
    public void destroyAllCache() {
        // The base caches are cleared first, then the multi-page cache is replaced, which the base
        // class does not manage.
        super.destroyAllCache();
        mPropertyMultiPageCache = new PropertyMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Read from the module on every call rather than stored, so a module change takes effect
        // on the next request.
        return OtAirconModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return OtAirconModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return OtAirconModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache() {
        // Replaces only the multi-page cache and leaves the base class caches untouched.
        mPropertyMultiPageCache = new PropertyMultiPageBuzObjCache(10);
    }

    public PropertyMultiPageBuzObjCache getPropertyMultiPageCache() {
        return mPropertyMultiPageCache;
    }
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageIndex, GetPropertyMultiListArg param) {
        // Delegates to GetMultiPropertyList.getInstance, which always starts at page 1.
        return GetMultiPropertyList.getInstance(param, languageMode);
    }
    @Override
    protected MultiPageBuzObjDataSet<PropertyBean> getBuzObjMultiPageCache(GetPropertyMultiListArg arg) {
        // The argument is stored on the shared cache before the cache is returned. Its later
        // first-page requester therefore uses the most recent argument. If two different arguments
        // are interleaved, the last one wins.
        mPropertyMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mPropertyMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetPropertyListArg param) {
        return GetPropertyList.newInstance(languageMode, param);
    }

    @Override
    protected List<PropertyBean> parseBuzObjListFromResult(String sourceStr) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime. Without it
        // Gson would not build PropertyBean elements.
        Type type = new TypeToken<ArrayList<PropertyBean>>() {
        }.getType();
        // Gson returns null, not an empty list, when the source string is null or empty.
        List<PropertyBean> propertyBeanList = gson.fromJson(sourceStr, type);
        return propertyBeanList;

    }

    @Override
    protected PropertyBean createDefaultBuzObjObservable(GetPropertyDetail4EditingArg param) {
        // Ignores the argument and returns a bean built by the no-arg constructor.
        return new PropertyBean();
    }

    @Override
    protected String serializationBuzObj(PropertyBean propertyBean) {
        Gson gson = new Gson();
        // A default Gson instance omits null fields from the output.
        return gson.toJson(propertyBean);
    }

    @Override
    protected PropertyBean parseSingleBuzObjFromResult(String sourceStr) {
        Gson gson = new Gson();
        // Expects a single JSON object. A top-level array makes Gson throw.
        return gson.fromJson(sourceStr, PropertyBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, GetPropertyDetailArg param) {
        return GetPropertyDetail.newInstance(languageMode, param);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String sourceStr) {
        Gson gson = new Gson();
        // Parses the server's result-type object, used as the result of upload, modify and delete
        // operations.
        return gson.fromJson(sourceStr, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, UploadPropertyArg param) {
        return UploadProperty.newAdditionInstance(languageMode, param);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, DeletePropertyArg param) {
        return DeleteProperty.newInstance(languageMode, param);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, ModifyPropertyArg param) {
        // The user is the one the arg was made with; newModificationInstance reads its id and token.
        return UploadProperty
                .newModificationInstance(param.getUser(), languageMode, param);
    }

    public Observable<PropertyBean> getOtherPropertyObservable(String houseJson) {

        // Both values are captured once, when the observable is built.
        final Context context = this.getContext();
        final ServerOption serverOption = this.getServerOption();

        // The source string holds a list; only its first entry is used
        Func1<String, PropertyBean> houseParseFunc = new Func1<String, PropertyBean>() {
            @Override
            public PropertyBean call(String sourceStr) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<PropertyBean>>() {
                }.getType();
                List<PropertyBean> propertyBeanList = gson.fromJson(sourceStr, type);
                // An empty list throws IndexOutOfBoundsException here, and a null parse result
                // throws NullPointerException.
                return propertyBeanList.get(0);
            }
        };

        // The validity check rejects a null bean. Error codes are pre-handled by the shared
        // ServerResultErrorCodePreHandler function before parsing.
        return new ModelSource<>(
                context,
                serverOption,
                null,
                houseParseFunc)
                .setIsDataValidFun(
                        new Func1<PropertyBean, Boolean>() {
                            @Override
                            public Boolean call(PropertyBean propertyBean) {
                                return propertyBean != null;
                            }
                        })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }

    /**
     * An inner, non-static class so it can reach the outer model's locale and requester factory.
     */
    public class PropertyMultiPageBuzObjCache extends MultiPageBuzObjDataSet<PropertyBean> {

        /**
         * Null until getBuzObjMultiPageCache stores an argument. It must be set before the first
         * page is requested, because the requester reads its property id.
         */
        private GetPropertyMultiListArg mGetBuzObjMultiListArg;

        public PropertyMultiPageBuzObjCache(int cacheSize) {
            super(cacheSize);
        }

        public void setGetBuzObjMultiListArg(GetPropertyMultiListArg getBuzObjMultiListArg) {
            mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = PropertyDataModel.this.getLanguageMode();
            // Page 1 is passed explicitly, and the stored argument supplies the property id.
            return PropertyDataModel.this.createGetBuzObjMultiListRequestable(languageMode, 1, mGetBuzObjMultiListArg);
        }
    }

}
