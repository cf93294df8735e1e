/*
 * Carries the server's reply to an upload as a numeric result type and a message, exposed through
 * getters for the ResultType contract.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.model.bean;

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
