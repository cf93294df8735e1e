/*
 * Holds the reply status that Gson fills from the ResultType and ResultMessage fields, exposed
 * through the ResultType interface.
 */
package com.welbelia.ecommerce.function.e_commerce.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType{

    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
