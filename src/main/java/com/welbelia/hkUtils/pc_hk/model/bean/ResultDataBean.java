/*
 * Holds the numeric result code of a request, read as a long through getResultType.
 */
package com.welbelia.hkUtils.pc_hk.model.bean;

import java.io.Serializable;

public class ResultDataBean implements Serializable {
    /*
    0:请求失败
    1：发送成功
    2:用户不存在
    3:未提供关联email
    */
    long ResultType;

    public long getResultType() {
        return ResultType;
    }
}
