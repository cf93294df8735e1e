/*
 * Carries the numeric result type and message of an upload, exposed read-only through the data
 * manager's ResultType contract.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

}
