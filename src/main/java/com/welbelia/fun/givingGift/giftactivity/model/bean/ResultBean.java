/*
 * Carries the server's reply to an upload, a numeric result type plus an optional message, through
 * BaseBuzObjDataManager.ResultType. The creator presenter treats a type of 1 as success and any
 * other value as failure.
 */
package com.welbelia.fun.givingGift.giftactivity.model.bean;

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
