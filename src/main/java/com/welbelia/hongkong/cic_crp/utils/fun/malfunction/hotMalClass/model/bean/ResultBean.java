/*
 * Carries a numeric result type and a message for BaseBuzObjDataManager.ResultType; with no
 * setters, only the two getters expose them.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.hotMalClass.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;

    private String ResultMessage;
    
    /**
     * @return the resultType
     */
    public int getResultType() {
        return ResultType;
    }
    
    /**
     * @return the resultMessage
     */
    public String getResultMessage() {
        return ResultMessage;
    }
    
}
