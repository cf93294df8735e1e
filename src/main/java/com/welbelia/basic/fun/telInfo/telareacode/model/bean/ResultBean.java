/*
 * Holds a result type code and a message; the upload presenter treats type 1 as success and every
 * other value as failure.
 */
package com.welbelia.basic.fun.telInfo.telareacode.model.bean;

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
