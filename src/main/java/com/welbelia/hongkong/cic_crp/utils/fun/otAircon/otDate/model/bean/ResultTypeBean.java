/*
 * Holds the integer type that Gson reads from a result body, exposed through ResultType.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otDate.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {

    private int type;

    public int getType() {
        return type;
    }
}
