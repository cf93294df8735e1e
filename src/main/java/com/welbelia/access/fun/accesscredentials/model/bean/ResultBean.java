/*
 * Holds a result code with its message, an introduction and an access name, and serves as the data
 * manager's ResultType.
 */
package com.welbelia.access.fun.accesscredentials.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    /**
     * There are no setters or constructor arguments, so all four fields keep their defaults, null
     * or 0, unless filled from outside this class.
     */
    private String ResultMessage;
    private String Introduction;
    private String AccessName;

    private int ResultType;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public String getAccessName() {
        return AccessName;
    }


}
