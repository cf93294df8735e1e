/*
 * Pairs a numeric result type with a result message, both set once in the constructor and exposed
 * only through getters, as a BaseBuzObjDataManager.ResultType.
 */
package com.welbelia.ecommerce.function.e_commerce.advertisement.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    private String ResultMessage;
    public ResultBean(int resultType, String resultMessage) {
        ResultType = resultType;
        ResultMessage = resultMessage;
    }
}
