/*
 * Carries the integer result code that a server operation returns.
 */
package com.welbelia.fun.cbNews.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;

    public int getResultType() {
        return ResultType;
    }
}
