/*
 * Read-only holder for a server result: an integer result type (the creator presenter treats 1 as
 * success) and an optional message.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;

    public int getResultType(){
        return ResultType;
    }

    public String getResultMessage(){
        return ResultMessage;
    }
}
