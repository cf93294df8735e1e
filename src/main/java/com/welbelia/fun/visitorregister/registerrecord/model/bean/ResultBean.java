/*
 * Holds an upload result: a QR code string, a key id, a numeric result type and a message. It has
 * only getters and no setters or constructor, so the fields keep Java defaults unless filled from
 * outside this class.
 */
package com.welbelia.fun.visitorregister.registerrecord.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private String QRCodeStr;
    private String KeyId;

    public String getQRCodeStr() {
        return QRCodeStr;
    }

    public String getKeyId() {
        return KeyId;
    }

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    private int ResultType;
    private String ResultMessage;
}
