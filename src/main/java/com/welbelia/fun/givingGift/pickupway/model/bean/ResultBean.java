/*
 * Carries a server reply to an upload: a numeric result type (the creator presenter counts only 1
 * as success) and an optional message.
 */
package com.welbelia.fun.givingGift.pickupway.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private String ResultMessage;
    private int ResultType;


    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
