/*
 * Keeps process-wide malfunction model state in static fields: a shared data model, a sparse array
 * of models keyed by int, the list query condition, and a lazily created upload argument.
 * getUploadBuzObjArg hands back one shared argument until clearUploadArg drops it. The destroy
 * method swaps in a fresh query condition.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import android.util.SparseArray;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionClerk;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean.MalfunctionListQueryCondition;

public class MalfunctionDataManager {
    public static SparseArray<MalfunctionDataModel> sMalfunctionDataModelSparseArray = new SparseArray<>();
    public static MalfunctionDataModel sMalfunctionDataModel = new MalfunctionDataModel();
    public static MalfunctionListQueryCondition sGetMalfunctionMultiListArg = MalfunctionListQueryCondition.newInstance();

    private static MalfunctionServerInterface.UploadMalfunctionArg sRequestArg;

    /**
     * Creates the argument on first use and returns that same object afterwards, so edits by
     * different callers build up until clearUploadArg is called.
     */
    public static MalfunctionServerInterface.UploadMalfunctionArg getUploadBuzObjArg(MalfunctionClerk client) {
        if (sRequestArg == null) {
            sRequestArg = new MalfunctionServerInterface.UploadMalfunctionArg();
        }
        return sRequestArg;
    }

    public static void clearUploadArg() {
        sRequestArg = null;
    }

    /**
     * Replaces the shared query condition rather than clearing it, so holders of the old object
     * keep their copy.
     */
    public static void destroyGetSalesmanMemberArgCache() {
        MalfunctionDataManager.sGetMalfunctionMultiListArg = MalfunctionListQueryCondition.newInstance();
    }
}
