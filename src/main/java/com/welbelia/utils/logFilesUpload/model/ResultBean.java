/*
 * Read-only holder of a numeric result type and a message, exposed through the ResultType
 * interface; nothing in this class assigns either field.
 */
package com.welbelia.utils.logFilesUpload.model;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

public class ResultBean implements BaseBuzObjDataManager.ResultType {
    private int ResultType;
    private String ResultMessage;

    public int getResultType() {
        return ResultType;
    }

    public String getResultMessage() {
        return ResultMessage;
    }
}
