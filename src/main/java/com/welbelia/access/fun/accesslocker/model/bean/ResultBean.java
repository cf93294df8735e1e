/*
 * Holds one item of a server reply: a numeric result type, a message, an access control id, an
 * operation code and an access name. Only the access name can be changed after the item is built.
 */
package com.welbelia.access.fun.accesslocker.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    public int getResultType() {
        return ResultType;
    }

    private int ResultType;

    public String getResultMessage() {
        return ResultMessage;
    }

    private String ResultMessage;

    public String getAccessControlId() {
        return AccessControlId;
    }

    private String AccessControlId;

    /**
     * The heartbeat presenter acts only when this equals "OpenDoor", opening the door named by
     * getAccessName.
     */
    public String getNeedOperationCode() {
        return NeedOperationCode;
    }

    private String NeedOperationCode;

    public String getAccessName() {
        return AccessName;
    }

    private String AccessName;

    public void setAccessName(String accessName){

        this.AccessName=accessName;
    }
}
