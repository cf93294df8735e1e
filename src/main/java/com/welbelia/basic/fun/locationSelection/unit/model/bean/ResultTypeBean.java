/*
 * Carries an integer result code and exposes it through getType to meet the data manager's
 * ResultType contract.
 */
package com.welbelia.basic.fun.locationSelection.unit.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    public int getType() {
        return ResultType;
    }
}
