/*
 * Holds the server's reply to the alias deletion, filled by Gson from the ResultType and
 * ResultMessage keys; ResultType stays 0 when that key is absent.
 */
package com.welbelia.utils.thirdParty.other.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class DeleteAllDeviceByPushAliaResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;
    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
