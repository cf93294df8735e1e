/*
 * Holds a result type code and a result count, read through the ResultType interface; both are 0
 * on an instance made with new.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private int ResultNum;

    public ResultTypeBean() {

    }

    public int getResultType() {
        return ResultType;
    }

    public int getResultNum() {
        return ResultNum;
    }

}
