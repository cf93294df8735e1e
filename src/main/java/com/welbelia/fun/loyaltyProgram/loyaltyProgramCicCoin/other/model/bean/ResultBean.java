/*
 * Immutable result carrying a numeric result type and a message, both set once in the constructor
 * and exposed through the ResultType interface of BaseBuzObjDataManager.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;

    private String ResultMessage;

    public ResultBean(int resultType,
            String resultMessage) {
        super();

        this.ResultType = resultType;
        this.ResultMessage = resultMessage;
    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
