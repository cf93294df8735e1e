/*
 * Holds the server's reply to an activation step: a result type, where the presenters treat 1 as
 * success, a message, and a salt value.
 */
package com.welbelia.fun.userActivation.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;
    private String Salt;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getSalt() {
        return Salt;
    }
}
