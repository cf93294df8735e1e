/*
 * Holds a result type number, read through getType as a BaseBuzObjDataManager.ResultType.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public  class ResultTypeBean implements BaseBuzObjDataManager.ResultType{

    private int type;

    public int getType() {
        return type;
    }
}
