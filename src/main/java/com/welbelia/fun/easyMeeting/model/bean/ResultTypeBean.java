/*
 * Supplies BaseBuzObjDataManager.ResultType with an int type code that has no setter and defaults
 * to 0.
 */
package com.welbelia.fun.easyMeeting.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

/** 服务器返回数据 类型
 */
public class ResultTypeBean implements BaseBuzObjDataManager.ResultType {
    private int type;  // 类型

    public int getType() {
        return type;
    }
}
