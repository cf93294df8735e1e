/*
 * Serializable status entry with a code and a message, plus constants for known codes and checks
 * that compare the code against them. It is a separate type from the nested RequestStatus in
 * BaseServerResultHandler.
 */
package com.welbelia.MerchantModule.Util;

import android.content.Context;

import java.io.Serializable;

public class RequestStatus implements Serializable {
    /**
     * 成功
     */
    public static final int WANXIA_ERRORCODES_SUCCESS = 1001;

    /**
     * 系统异常
     */
    public static final int WANXIA_ERRORCODES_SYSTEMEXCRPTION = 1002;

    /**
     * 参数数据非法
     */
    public static final int WANXIA_ERRORCODES_VALUEEXCRPTION = 1003;
    public static final int WANXIA_ERRORCODES_NULL = 1005;
    /**
     * 暂无数据
     */
    public static final int WANXIA_ERRORCODES_NOTFOUND = 2002;

    public int getStateCode() {
        return StateCode;
    }

    public String getStateMsg() {
        return StateMsg;
    }

    int StateCode;
    String StateMsg;

    public boolean isStateSucc() {
        // True only for exactly 1001; every other code, including 2002, gives false.
        return StateCode == WANXIA_ERRORCODES_SUCCESS ? true : false;
    }

    public boolean isNoData() {
        return StateCode == WANXIA_ERRORCODES_NOTFOUND ? true : false;
    }

    /**
     * 状态码为 1004（用户离线）时返回 popupLoginOut 的结果，其余情况返回 true。
     * @param context
     * @return
     */
    public boolean isStateSuccOrError(Context context) {
        // popupLoginOut returns false, so 1004 always yields false, while failure codes such as
        // 1002 yield true, so true here does not mean success.
        if (StateCode == 1004) {
            return popupLoginOut(context);
        } else {
            return true;
        }

    }

    private boolean popupLoginOut(Context context) {

        return false;

    }
}
