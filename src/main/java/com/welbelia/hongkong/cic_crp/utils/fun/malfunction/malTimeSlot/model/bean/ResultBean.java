/*
 * Carries a numeric result type and its message text as read-only values behind
 * BaseBuzObjDataManager.ResultType.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malTimeSlot.model.bean;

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
