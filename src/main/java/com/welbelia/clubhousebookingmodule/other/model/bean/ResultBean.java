/*
 * Holds a result type code and a message, exposed through getters so the bean can serve as a
 * BaseBuzObjDataManager.ResultType.
 */
package com.welbelia.clubhousebookingmodule.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType{
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
