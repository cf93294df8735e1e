package com.welbelia.utils.serverrequest;

/**
 * Named constants for backend state codes also handled in BaseServerResultHandler.
 */
public class ErrorCode {
    /**
     * Backend processing error (usually a database read/write error)
     */
    public static final int ERROR_CODE_BACKGROUND_ABNORMAL_1002 = 1002;
    /**
     * Offline
     */
    public static final int ERROR_CODE_OFFLINE_1004 = 1004;
}
