/*
 * Exposes a single integer type, read-only here, as a BaseBuzObjDataManager.ResultType.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;
    public int getType() {
        return type;
    }
}
