/*
 * A serializable status entry with named codes for success, exceptions, not found and null. It
 * answers simple checks on its own code. ResponeDataBean reads these entries from its StateList.
 */
package com.welbelia.mainland.publibs.serverrequest;

import android.content.Context;

import java.io.Serializable;

@Deprecated
public class RequestStatus1 implements Serializable {
    public static final int WANXIA_ERRORCODES_SUCCESS = 1001;
    public static final int WANXIA_ERRORCODES_SYSTEMEXCRPTION = 1002;
    public static final int WANXIA_ERRORCODES_VALUEEXCRPTION = 1003;
    public static final int WANXIA_ERRORCODES_NOTFOUND = 2002;
    public static final int WANXIA_ERRORCODES_NULL = 1005;

    int StateCode;
    String StateMsg;

    public int getStateCode() {
        return StateCode;
    }

    public String getStateMsg() {
        return StateMsg;
    }

    public boolean isStateSucc() {
        return StateCode == WANXIA_ERRORCODES_SUCCESS;
    }

    /** 请求成功但无数据 */
    public boolean isNoData() {
        return StateCode == WANXIA_ERRORCODES_NOTFOUND;
    }

    /**
     * Returns false only for code 1004, through popupLoginOut, and true for every other code.
     * ResponeDataBean shows its failure toast when this returns true.
     */
    public boolean isStateSuccOrError(Context context) {
        if (StateCode == 1004) {
            return popupLoginOut(context);
        }
        return true;
    }

    private boolean popupLoginOut(Context context) {
        return false;
    }
}
