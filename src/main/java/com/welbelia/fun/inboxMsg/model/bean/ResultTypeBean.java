package com.welbelia.fun.inboxMsg.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/**
 * The answer of an inbox operation: Type 1 is success, and UnReadMsgCount is the user's count of
 * unread messages after it.
 */
public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int Type;
    private long UnReadMsgCount;

    public int getType() {
        return Type;
    }

    public long getUnReadMsgCount() {
        return UnReadMsgCount;
    }
}
