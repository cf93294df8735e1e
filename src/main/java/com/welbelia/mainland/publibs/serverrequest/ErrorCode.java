/*
 * Named constants for two server state codes.
 */
package com.welbelia.mainland.publibs.serverrequest;

public class ErrorCode {
    public static final int ERROR_CODE_OFFLINE_1004 = 1004;
    /** 后台异常 */
    public static final int ERROR_CODE_BACKGROUND_ABNORMAL_1002 = 1002;

}
