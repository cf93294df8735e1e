/*
 * Carries a server reply's result type code and message for BaseBuzObjDataManager.ResultType; both
 * fields have getters only.
 */
package com.welbelia.access.fun.accessarea.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;

    public int getResultType() {
        return ResultType;
    }

    private String ResultMessage;

    public String getResultMessage() {
        return ResultMessage;
    }
}
