/*
 * Keeps process-wide static state for work orders: one shared data model, a lazily filled cache of
 * data models keyed by repair state id, and a shared upload argument that destroyAllCache replaces
 * with a new instance.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model;

import android.util.SparseArray;

import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.bean.OtWorkOrderStatusBean;

public class OtWorkOrderDataManager {
    public static OtWorkOrderDataModel sOtWorkOrderDataModel = new OtWorkOrderDataModel();

    private static SparseArray<OtWorkOrderDataModel> sRepairDataModelSparseArray = new SparseArray<>();

    public static OtWorkOrderServerInterface.UploadRepairArg sUploadBuzObjArg = new OtWorkOrderServerInterface.UploadRepairArg();

    public static void destroyAllCache() {
        sOtWorkOrderDataModel.destroyAllCache();

        sUploadBuzObjArg = new OtWorkOrderServerInterface.UploadRepairArg();
    }

    /**
     * Repeated calls with the same repair state id return the same model instance; the first call
     * for an id creates and stores it.
     */
    public static OtWorkOrderDataModel getRepairDataModel8State(OtWorkOrderStatusBean repairStateBean) {
        OtWorkOrderDataModel repairDataModel = sRepairDataModelSparseArray.get(repairStateBean.getRepairStateId());

        if (repairDataModel == null) {
            repairDataModel = new OtWorkOrderDataModel();

            sRepairDataModelSparseArray.put(repairStateBean.getRepairStateId(), repairDataModel);
        }

        return repairDataModel;
    }
}
