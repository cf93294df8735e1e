/*
 * Holds an integer result type for BaseBuzObjDataManager. Nothing in this class assigns it, so a
 * plain new instance reports 0.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;

    public int getType() {
        return type;
    }
}
