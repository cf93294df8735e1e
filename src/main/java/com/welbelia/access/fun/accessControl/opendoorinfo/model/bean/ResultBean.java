/*
 * Carries an upload outcome as an integer type plus a message; the creator presenter treats type 1
 * as success.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * 结果Bean。
 */
public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return this.ResultType;
    }

    public String getResultMessage() {
        return this.ResultMessage;
    }


}
