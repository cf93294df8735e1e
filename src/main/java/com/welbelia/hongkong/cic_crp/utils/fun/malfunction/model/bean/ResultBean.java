/*
 * Carries a result code and message as a BaseBuzObjDataManager.ResultType; the two-argument
 * constructor sets both, while the no-argument one leaves the code 0 and the message null.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType{
    private int ResultType;
    private String ResultMessage;

    public ResultBean(int resultType, String resultMessage){
        ResultType = resultType;
        ResultMessage = resultMessage;
    }
    public ResultBean(){

    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
