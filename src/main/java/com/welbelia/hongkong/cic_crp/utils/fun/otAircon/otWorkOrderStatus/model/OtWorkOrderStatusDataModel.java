/*
 * Supplies the OT work-order status specifics to the generic BaseBuzObjDataManager. It builds the
 * server requests for list, multi-page list, detail, upload, delete and modify, parses and
 * serializes beans with Gson, and reads context, server option and language from OtAirconModule.
 * One multi-page cache with page size 10 is kept: getBuzObjMultiPageCache stores the current
 * multi-list argument on it, and the cache's first-page requester reads that argument back, so the
 * argument has to be stored before the first page is requested. getRepairStateListObservable maps
 * a role id to its status filters.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model;

import android.content.Context;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.MultiPageBuzObjDataSet;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.OtAirconModule;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.bean.OtWorkOrderStatusBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.bean.ResultTypeBean;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * The type arguments fix the bean, the result type and the seven argument classes that the base
 * manager passes to the factory methods below.
 */
public class OtWorkOrderStatusDataModel extends BaseBuzObjDataManager<OtWorkOrderStatusBean, ResultTypeBean,
        OtWorkOrderStatusServerInterface.UploadRepairStateArg,
        OtWorkOrderStatusServerInterface.DeleteRepairStateArg,
        OtWorkOrderStatusServerInterface.GetRepairStateDetailArg,
        OtWorkOrderStatusServerInterface.GetRepairStateDetail4EditingArg,
        OtWorkOrderStatusServerInterface.GetRepairStateListArg,
        OtWorkOrderStatusServerInterface.GetRepairStateMultiListArg,
        OtWorkOrderStatusServerInterface.ModifyRepairStateArg> {

    private final static String TAG = OtWorkOrderStatusDataModel.class.getSimpleName();

    /**
     * This field is public, and both destroy methods replace it, so code holding an earlier
     * reference keeps working on the discarded cache.
     */
    public RepairStateMultiPageBuzObjCache mRepairStateMultiPageCache;

    public OtWorkOrderStatusDataModel(){
        super();
        // Page size 10 is the value both destroy methods also use, so a recreated cache pages the
        // same way.
        mRepairStateMultiPageCache = new RepairStateMultiPageBuzObjCache(10);
    }

    /**
     * This is a non-static inner class so its requester can reach the outer model's language and
     * factory; mGetBuzObjMultiListArg stays null until setGetBuzObjMultiListArg runs.
     */
    public class RepairStateMultiPageBuzObjCache extends MultiPageBuzObjDataSet<OtWorkOrderStatusBean>{
        private OtWorkOrderStatusServerInterface.GetRepairStateMultiListArg mGetBuzObjMultiListArg;

        public void setGetBuzObjMultiListArg(OtWorkOrderStatusServerInterface.GetRepairStateMultiListArg mGetBuzObjMultiListArg) {
            this.mGetBuzObjMultiListArg = mGetBuzObjMultiListArg;
        }

        public RepairStateMultiPageBuzObjCache(int pageSize) {
            super(pageSize);
        }

        @Override
        protected MutiPageRequester createFirstPageRequester() {
            // The language is read when the requester is built, so a change in the module's
            // language applies to the next first-page request.
            Locale languageMode = OtWorkOrderStatusDataModel.this.getLanguageMode();
            // Page 1 is passed, but createGetBuzObjMultiListRequestable does not forward the page
            // number; only the stored arg and the language reach getInstance.
            return OtWorkOrderStatusDataModel.this.createGetBuzObjMultiListRequestable(languageMode,1,mGetBuzObjMultiListArg);
        }

    }


    @Override
    public void destroyAllCache() {
        super.destroyAllCache();
        // The multi-page cache is replaced with a fresh one of size 10, which also drops the
        // stored list argument.
        mRepairStateMultiPageCache = new RepairStateMultiPageBuzObjCache(10);
    }

    public void destroyBuzObjMultiCache() {
        // This resets only the multi-page cache and its argument, without calling the base class.
        mRepairStateMultiPageCache = new RepairStateMultiPageBuzObjCache(10);
    }

    public RepairStateMultiPageBuzObjCache getRepairStateMultiPageCache() {
        return mRepairStateMultiPageCache;
    }


    @Override
    protected Context getContext() {
        // The context, server option and language are fetched from the OtAirconModule singleton on
        // every call, so they follow the module's current values.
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

    @Override
    protected MutiPageRequester createGetBuzObjMultiListRequestable(Locale mannerType, int page, OtWorkOrderStatusServerInterface.GetRepairStateMultiListArg arg) {
        return OtWorkOrderStatusServerInterface.GetMultiRepairStateList.getInstance(arg, mannerType);
    }

    @Override
    protected MultiPageBuzObjDataSet<OtWorkOrderStatusBean> getBuzObjMultiPageCache(OtWorkOrderStatusServerInterface.GetRepairStateMultiListArg arg) {
        // One cache serves every argument: each call overwrites the stored argument, so the next
        // first-page request uses the latest filter.
        mRepairStateMultiPageCache.setGetBuzObjMultiListArg(arg);
        return mRepairStateMultiPageCache;
    }

    @Override
    protected HttpRequestable createGetBuzObjListRequestable(Locale mannerType, OtWorkOrderStatusServerInterface.GetRepairStateListArg arg) {
        return OtWorkOrderStatusServerInterface.GetRepairStateList.newInstance(mannerType, arg);
    }

    @Override
    protected List<OtWorkOrderStatusBean> parseBuzObjListFromResult(String rawBuzObjResult) {
        // A TypeToken keeps the element type; with a raw ArrayList class, Gson would fill the list
        // with maps instead of OtWorkOrderStatusBean objects.
        return new Gson().fromJson(rawBuzObjResult,new TypeToken<ArrayList<OtWorkOrderStatusBean>>(){}.getType());
    }

    @Override
    protected OtWorkOrderStatusBean createDefaultBuzObjObservable(OtWorkOrderStatusServerInterface.GetRepairStateDetail4EditingArg arg) {
        // The argument is ignored, and every call yields a fresh addition instance as the default
        // object for editing.
        return OtWorkOrderStatusBean.newAdditionInstance();
    }

    @Override
    protected String serializationBuzObj(OtWorkOrderStatusBean o) {
        // A new Gson instance is created for each serialization and parse in this class.
        return new Gson().toJson(o);
    }

    @Override
    protected OtWorkOrderStatusBean parseSingleBuzObjFromResult(String rawBuzObjResult) {
        return new Gson().fromJson(rawBuzObjResult, OtWorkOrderStatusBean.class);
    }

    @Override
    protected HttpRequestable createGetBuzObjDetailRequestable(Locale mannerType,OtWorkOrderStatusServerInterface.GetRepairStateDetailArg arg) {
        return OtWorkOrderStatusServerInterface.GetRepairStateDetail.newInstance(mannerType,  arg);
    }

    @Override
    protected ResultTypeBean parseResultTypeFromResult(String rawBuzObjResult) {
        return new Gson().fromJson(rawBuzObjResult,ResultTypeBean.class);
    }

    @Override
    protected HttpRequestable createUploadBuzObjRequestable(Locale mannerType, OtWorkOrderStatusServerInterface.UploadRepairStateArg arg) {
        // Upload and modify both build UploadRepairState requests, through newAdditionInstance
        // here and newModificationInstance below.
        return OtWorkOrderStatusServerInterface.UploadRepairState.newAdditionInstance(mannerType, arg);
    }

    @Override
    protected  HttpRequestable createDeleteBuzObjRequestable(Locale mannerType,OtWorkOrderStatusServerInterface.DeleteRepairStateArg arg) {
        return OtWorkOrderStatusServerInterface.DeleteRepairState.newInstance(mannerType,arg);
    }

    @Override
    protected HttpRequestable createModifyBuzObjRequestable(Locale mannerType, OtWorkOrderStatusServerInterface.ModifyRepairStateArg arg) {
        // The modification request is built with the arg's user as its first argument, unlike the
        // other factories, which take only the language and the argument.
        return OtWorkOrderStatusServerInterface.UploadRepairState.newModificationInstance(arg.getUser() , mannerType, arg);
    }

    // Status filters offered for each role id; unknown ids get the client list
    public Observable<ArrayList<OtWorkOrderStatusBean>> getRepairStateListObservable(String roleID){
        // A new list is built on each call. A null roleID throws NullPointerException at the
        // switch, as Java string switches do.
        ArrayList<OtWorkOrderStatusBean> stateList = new ArrayList<>();
        switch (roleID){
            case "6":{
                stateList.add(OtWorkOrderStatusBean.STATE_Staff_Acknowledge_Applied);
                stateList.add(OtWorkOrderStatusBean.STATE_Staff_Acknowledge_Ready_for_Acknowledg);
                stateList.add(OtWorkOrderStatusBean.STATE_Staff_Acknowledge_Processed);
                break;
            }
            case "7":{
                stateList.add(OtWorkOrderStatusBean.STATE_Staff_Assign_Applied);
                stateList.add(OtWorkOrderStatusBean.STATE_Staff_Assign_Ready_for_Assign);
                stateList.add(OtWorkOrderStatusBean.STATE_Staff_Assign_Processed);
                break;
            }
            case "8":{
                stateList.add(OtWorkOrderStatusBean.STATE_Staff_Execute_Applied);
                stateList.add(OtWorkOrderStatusBean.STATE_Staff_Execute_Ready_for_Execute);
                stateList.add(OtWorkOrderStatusBean.STATE_Staff_Execute_Processed);
                break;
            }
            // Role "11" gets five states, against three each for "6", "7" and "8": Applied,
            // Ready_for_Acknowledg, Ready_for_Assign, Ready_for_Execute and Processed, in that
            // order.
            case "11":{
                stateList.add(OtWorkOrderStatusBean.STATE_Staff_Supervision_Applied);
                stateList.add(OtWorkOrderStatusBean.STATE_Staff_Supervision_Ready_for_Acknowledg);
                stateList.add(OtWorkOrderStatusBean.STATE_Staff_Supervision_Ready_for_Assign);
                stateList.add(OtWorkOrderStatusBean.STATE_Staff_Supervision_Ready_for_Execute);
                stateList.add(OtWorkOrderStatusBean.STATE_Staff_Supervision_Processed);
                break;
            }
            default:{
                // As the last case this needs no break; for example, roleID "1" ends here with the
                // single client apply state.
                stateList.add(OtWorkOrderStatusBean.STATE_Client_Apply);
            }
        }
        // Observable.just wraps the list already built, so the switch runs when this method is
        // called, not on subscription, and every subscriber receives that same list.
        return Observable.just(stateList);
    }

}
