/*
 * Holds an integer result type and exposes it through the base data manager's ResultType contract.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otTimeSlotModule.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;

    public int getType() {
        return type;
    }
}
