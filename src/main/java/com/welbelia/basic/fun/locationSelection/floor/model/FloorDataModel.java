/*
 * Supplies the floor-specific pieces that BaseBuzObjDataManager needs. The context, server option
 * and locale come from the LocationSelectionModule singleton. The create hooks return request
 * objects from FloorServerInterface, and the parse hooks turn server JSON into FloorBean objects
 * with Gson. Paged listing goes through the inner FloorMultiPageBuzObjCache, which keeps the
 * latest multi-list arg and asks the outer model for its first-page requester. The paged cache is
 * replaced with a new instance rather than cleared, so references obtained earlier stay on the old
 * one.
 */
package com.welbelia.basic.fun.locationSelection.floor.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.fun.locationSelection.LocationSelectionModule;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorServerInterface.DeleteFloorArg;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorServerInterface.GetFloorDetail4EditingArg;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorServerInterface.GetFloorDetailArg;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorServerInterface.GetFloorListArg;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorServerInterface.GetFloorMultiListArg;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorServerInterface.ModifyFloorArg;
import com.welbelia.basic.fun.locationSelection.floor.model.FloorServerInterface.UploadFloorArg;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.ResultTypeBean;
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

public class FloorDataModel extends BaseBuzObjDataManager<FloorBean,ResultTypeBean, UploadFloorArg
        , DeleteFloorArg, GetFloorDetailArg, GetFloorDetail4EditingArg, GetFloorListArg,
        GetFloorMultiListArg, ModifyFloorArg>{
    private static final String TAG = FloorDataModel.class.getSimpleName();
    /**
     * Page size 10. Both destroyAllCache and destroyBuzObjMultiCache assign a new instance here,
     * so a reference taken from getFloorMultiPageCache before that keeps pointing at the discarded
     * cache.
     */
    public FloorMultiPageBuzObjCache mFloorMultiPageCache = new FloorMultiPageBuzObjCache(10);
    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // Runs after the base class has cleared its own caches, then swaps in an empty paged cache
        // with the same page size.
        mFloorMultiPageCache = new FloorMultiPageBuzObjCache(10);
    }


    /**
     * These three hooks ask the module singleton on every call, so the model uses whatever
     * context, server option and locale the module holds at that moment.
     */
    @Override
    protected Context getContext() {
        return LocationSelectionModule.getInstance().getContext();
    }

    @Override
    protected ServerOption getServerOption() {
        return LocationSelectionModule.getInstance().getBgServerOption();
    }

    @Override
    protected Locale getLanguageMode() {
        return LocationSelectionModule.getInstance().getLanguageMode();
    }

    public void destroyBuzObjMultiCache(){
        mFloorMultiPageCache = new FloorMultiPageBuzObjCache(10);
    }

    public FloorMultiPageBuzObjCache getFloorMultiPageCache() {
        return mFloorMultiPageCache;
    }
    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(final Locale languageMode, int oldestBuzObjDate, GetFloorMultiListArg arg) {
        return FloorServerInterface.GetMultiFloorList.getInstance(arg,languageMode);
    }
    /**
     * Stores the arg in the shared cache before handing it out, so the next first-page request
     * uses it. Callers with different args share this one cache, and the last arg set wins.
     */
    @Override
    protected MultiPageBuzObjDataSet<FloorBean> getBuzObjMultiPageCache(GetFloorMultiListArg arg) {
        mFloorMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mFloorMultiPageCache;
    }
    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, GetFloorListArg arg) {
        return FloorServerInterface.GetFloorList.newInstance(languageMode,arg);
    }

    @Override
    protected List<FloorBean> parseBuzObjListFromResult(String json) {
        Gson gson = new Gson();
        // A TypeToken is needed because a plain class literal loses the element type to erasure;
        // without it Gson would fill the list with maps instead of FloorBean objects.
        Type FloorListTypeToken = new TypeToken<ArrayList<FloorBean>>() {
        }.getType();
        return gson.fromJson(json, FloorListTypeToken);
    }

    /**
     * Ignores the arg and returns an empty FloorBean as the starting object.
     */
    @Override
    protected FloorBean createDefaultBuzObjObservable(GetFloorDetail4EditingArg arg) {
        return new FloorBean();
    }

    @Override
    protected String serializationBuzObj(FloorBean buzObj) {
        return new Gson().toJson(buzObj);
    }

    @Override
    protected FloorBean parseSingleBuzObjFromResult(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, FloorBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(final Locale languageMode, GetFloorDetailArg arg) {
        return FloorServerInterface.GetFloorDetail.newInstance(languageMode,arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(final Locale languageMode, UploadFloorArg arg) {
        return FloorServerInterface.UploadFloor.newAdditionInstance(languageMode,arg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(final Locale languageMode, DeleteFloorArg arg) {
        return FloorServerInterface.DeleteFloor.newInstance(languageMode, arg);
    }

    /**
     * The user is the one the arg was made with; newModificationInstance reads its id and token.
     */
    @Override
    protected HttpRequestable createModifyBuzObjRequestable(final Locale languageMode, ModifyFloorArg arg) {
        return FloorServerInterface.UploadFloor.newModificationInstance(arg.getUser(),languageMode,arg);
    }
    /**
     * Builds a ModelSource from the context and server option fetched once here. Its parser keeps
     * the first list entry, and its validity check rejects a null bean. Error codes go through the
     * shared pre-handler.
     */
    public Observable<FloorBean> getOtherFloorObservable(String otherFloorId){
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        // the server answers with a list; only its first entry is used
        Func1<String, FloorBean> parser = new Func1<String, FloorBean>() {
            @Override
            public FloorBean call(String resultStr) {
                Gson gson = new Gson();
                Type listFloorArrayType = new TypeToken<ArrayList<FloorBean>>() {
                }.getType();
                ArrayList<FloorBean> data = gson.fromJson(resultStr,listFloorArrayType);
                // For a reply like [a, b] only a is returned. An empty array makes get(0) throw
                // IndexOutOfBoundsException inside the parser.
                return data.get(0);
            }
        };
        return new ModelSource<>(context, serverOption, null, parser)
                .setIsDataValidFun(new Func1<FloorBean, Boolean>() {
                    @Override
                    public Boolean call(FloorBean FloorBean) {
                        // A null parse result is reported as invalid data rather than passed on.
                        return FloorBean!=null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String, FloorBean>createPreHandleErrorcodeFunc())
                .setLogMode(true,true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }
    /**
     * Non-static so that createFirstPageRequester can reach the enclosing model's locale and
     * request factory. The arg it uses is whatever getBuzObjMultiPageCache last stored.
     */
    public class FloorMultiPageBuzObjCache extends MultiPageBuzObjDataSet<FloorBean> {
        private GetFloorMultiListArg mGetBuzObjMultiListArg;
        public FloorMultiPageBuzObjCache(int oncePageSize) {
            super(oncePageSize);
        }
        public void setGetBuzObjMultiListArg(GetFloorMultiListArg arg){
            mGetBuzObjMultiListArg = arg;
        }
        @Override
        protected MutiPageRequester createFirstPageRequester() {
            Locale languageMode = FloorDataModel.this.getLanguageMode();
            // The oldest-date argument is fixed at 1. If no arg was stored yet, the field is null
            // and the failure surfaces only when GetMultiFloorList builds its request args.
            return FloorDataModel.this.createGetBuzObjMultiListRequestable(languageMode,1,mGetBuzObjMultiListArg);
        }
    }

}
