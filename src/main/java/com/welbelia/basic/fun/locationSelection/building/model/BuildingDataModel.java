/*
 * Supplies the building-specific request factories and Gson parsers that the generic
 * BaseBuzObjDataManager declares, turning server JSON into BuildingBean or ResultTypeBean and
 * building requests from BuildingServerInterface. Context, server option and language are fetched
 * from the LocationSelectionModule singleton on every call, so whatever its latest init set is
 * what each request sees. A multi-page cache holds paged building lists; its arg is swapped in
 * whenever the cache is asked for, and both reset methods replace it with a fresh one of initial
 * page size 10. getOtherBuildingObservable is a separate path that builds its own ModelSource and
 * yields the first building of a returned list.
 */
package com.welbelia.basic.fun.locationSelection.building.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.basic.fun.locationSelection.LocationSelectionModule;
import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.building.model.bean.ResultTypeBean;
import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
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

public class BuildingDataModel
        extends BaseBuzObjDataManager<BuildingBean,
        ResultTypeBean,
        BuildingServerInterface.UploadBuildingArg,
        BuildingServerInterface.DeleteBuildingArg,
        BuildingServerInterface.GetBuildingDetailArg,
        BuildingServerInterface.GetBuildingDetail4EditingArg,
        BuildingServerInterface.GetBuildingListArg,
        BuildingServerInterface.GetBuildingMultiListArg,
        BuildingServerInterface.ModifyBuildingArg> {
    //==========================for BaseBuzObjManager
    private static final String TAG = BuildingDataModel.class.getSimpleName();
    /**
     * Public and replaced rather than cleared on reset, so a caller still holding an old reference
     * keeps the old pages; fetch it again through getBuildingMultiPageCache after a reset.
     */
    public BuildingMultiPageBuzObjCache mBuildingMultiPageCache;

    public BuildingDataModel() {
        // The cache is an inner-class instance that calls back into this model's getLanguageMode
        // and createGetBuzObjMultiListRequestable, so it is tied to this model; 10 is its initial
        // page size.
        mBuildingMultiPageCache = new BuildingMultiPageBuzObjCache(10);
    }

    @Override
    public void destroyAllCache() {
        // The base caches are cleared first; the paged cache is a field of this subclass, so it is
        // replaced here with a new one of size 10.
        super.destroyAllCache();
        mBuildingMultiPageCache = new BuildingMultiPageBuzObjCache(10);
    }

    @Override
    protected Context getContext() {
        // Read on each call rather than cached, so a later LocationSelectionModule.init takes
        // effect for the next request.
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

    /**
     * Same replacement as in destroyAllCache, but the base class caches are left as they are.
     */
    public void destroyBuzObjMultiCache() {
        mBuildingMultiPageCache = new BuildingMultiPageBuzObjCache(10);
    }

    public BuildingMultiPageBuzObjCache getBuildingMultiPageCache() {
        return mBuildingMultiPageCache;
    }

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale languageMode, int pageNo, BuildingServerInterface.GetBuildingMultiListArg getBuzObjMultiListArg) {
        // pageNo is not passed on, so the requester built here starts from page 1 as set in
        // GetMultiBuildingList.getInstance.
        return BuildingServerInterface.GetMultiBuildingList.getInstance(getBuzObjMultiListArg, languageMode);
    }

    @Override
    protected MultiPageBuzObjDataSet<BuildingBean> getBuzObjMultiPageCache(BuildingServerInterface.GetBuildingMultiListArg getBuzObjMultiListArg) {
        // One cache object serves every arg: the new arg replaces the old one before the cache is
        // returned, so the next first-page request uses it, while pages already held are not
        // cleared here.
        mBuildingMultiPageCache.setGetBuzObjMultiListArg(getBuzObjMultiListArg);
        return mBuildingMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale languageMode, BuildingServerInterface.GetBuildingListArg arg) {
        return BuildingServerInterface.GetBuildingList.newInstance(languageMode, arg);
    }

    @Override
    protected List<BuildingBean> parseBuzObjListFromResult(String result) {

        // The anonymous TypeToken subclass captures the generic ArrayList<BuildingBean> type that
        // a plain class literal cannot carry, so Gson builds BuildingBean elements rather than
        // maps.
        Type getBuzObjSetType = new TypeToken<ArrayList<BuildingBean>>() {
        }.getType();
        // A JSON array becomes the list; empty input gives null instead of an empty list, and
        // malformed text throws JsonSyntaxException.
        List<BuildingBean> buzObjList = new Gson().fromJson(result, getBuzObjSetType);
        return buzObjList;
    }

    /**
     * Builds a 10 x 10 x 10 tree in memory: 10 buildings, each with 10 floors, each with 10 units.
     */
    private List<BuildingBean> CreateAreaListInstance() {
        ArrayList<BuildingBean> areaBeanList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ArrayList<FloorBean> floorBeanList = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                ArrayList<UnitBean> unitBeanList = new ArrayList<>();
                for (int k = 0; k < 10; k++) {
                    // The products are joined as strings, not added: for i = 1, j = 2, k = 3 this
                    // gives "1" + "20" + "3" = "1203".
                    String id = "" + i * 100 + j * 10 + k;
                    String name = "地点" + id;
                    String regId = "1233456" + String.valueOf(id);
                    String bizDesc = "这是巡楼点：" + name;
                    unitBeanList.add(new UnitBean(id, name, regId, bizDesc));
                }
                // Same joining at floor level: i = 1, j = 2 gives "1" + "20" = "120".
                String id = "" + i * 10 + j;
                String name = "范围" + id;
                floorBeanList.add(new FloorBean(id, name, unitBeanList));
            }
            String id = String.valueOf(i);
            String name = "区域" + id;
            areaBeanList.add(new BuildingBean(id, name, floorBeanList));
        }
        return areaBeanList;
    }

    @Override
    protected BuildingBean createDefaultBuzObjObservable(BuildingServerInterface.GetBuildingDetail4EditingArg buzObjDetail4EditingArg) {
        // The arg is ignored; each call returns a new empty BuildingBean.
        return new BuildingBean();
    }

    @Override
    protected String serializationBuzObj(BuildingBean buzObj) {
        // Gson's reflective output of the bean's fields, the counterpart of
        // parseSingleBuzObjFromResult.
        return new Gson().toJson(buzObj);
    }

    @Override
    protected BuildingBean parseSingleBuzObjFromResult(String result) {
        // Expects a single JSON object rather than an array; empty input yields null.
        return new Gson().fromJson(result, BuildingBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale languageMode, BuildingServerInterface.GetBuildingDetailArg buzObjDetailArg) {
        // Only the arg reaches the request; the building id it carries is the one sent.
        return BuildingServerInterface.GetBuildingDetail.newInstance(languageMode, buzObjDetailArg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String result) {
        return new Gson().fromJson(result, ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale languageMode, BuildingServerInterface.UploadBuildingArg uploadBuzObjArg) {
        // The user comes from the arg, so arg.getUser() must be non-null or building the request
        // throws.
        return BuildingServerInterface.UploadBuilding.newAdditionInstance(languageMode, uploadBuzObjArg);
    }

    @Override
    protected HttpRequestable createDeleteBuzObjRequestable(Locale languageMode, BuildingServerInterface.DeleteBuildingArg deleteBuzObjArg) {
        return BuildingServerInterface.DeleteBuilding.newInstance(languageMode, deleteBuzObjArg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale languageMode, BuildingServerInterface.ModifyBuildingArg modifyBuzObjArg) {
        // The user is the one the arg was made with; newModificationInstance reads its id and token.
        return BuildingServerInterface.UploadBuilding.newModificationInstance(modifyBuzObjArg.getUser(), languageMode, modifyBuzObjArg);
    }
    //======================== end for BaseBuzObjManager

    public Observable<BuildingBean> getOtherBuildingObservable(String buildingId) {
        // Context and server option are read once, when the Observable is built, not when it is
        // subscribed.
        Context context = getContext();
        ServerOption serverOption = getServerOption();
        Func1<String, BuildingBean> parseBuzObjFromResultFunc = new Func1<String, BuildingBean>() {
            @Override
            public BuildingBean call(String buildingString) {
                Type getBuzObjSetType = new TypeToken<ArrayList<BuildingBean>>() {
                }.getType();
                List<BuildingBean> buzObjList = new Gson().fromJson(buildingString, getBuzObjSetType);
                // Takes the first element of a JSON array: an empty array throws
                // IndexOutOfBoundsException, and empty input leaves a null list so get throws
                // NullPointerException.
                return buzObjList.get(0);
            }
        };
        // The ModelSource argument passed as null and MODE_MND are kept as they stand.
        return new ModelSource<BuildingBean, HttpRequestable>(context, serverOption, null, parseBuzObjFromResultFunc)
                .setIsDataValidFun(new Func1<BuildingBean, Boolean>() {
                    @Override
                    public Boolean call(BuildingBean buzObj) {
                        // The result counts as valid only when parsing produced a non-null bean.
                        return buzObj != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_MND)
                .Observable();
    }


    //=============================end

    public class BuildingMultiPageBuzObjCache extends MultiPageBuzObjDataSet<BuildingBean> {
        /**
         * Null until getBuzObjMultiPageCache sets it; createFirstPageRequester passes whatever is
         * held at call time.
         */
        private BuildingServerInterface.GetBuildingMultiListArg mGetBuzObjMultiListArg;

        public BuildingMultiPageBuzObjCache(int initPageSize) {
            super(initPageSize);
        }

        public void setGetBuzObjMultiListArg(BuildingServerInterface.GetBuildingMultiListArg getBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = getBuzObjMultiListArg;
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // Calls the enclosing model's getLanguageMode, which reads LocationSelectionModule at
            // request time.
            Locale languageMode = getLanguageMode();
            return createGetBuzObjMultiListRequestable(
                    languageMode,
                    1,//pageNo
                    mGetBuzObjMultiListArg);
        }
    }

}
