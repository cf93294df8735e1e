/*
 * Keeps one static AccessAreaDataModel shared across the process and forwards full cache resets to
 * it.
 */
package com.welbelia.access.fun.accessarea.model;

public class AccessAreaDataManager {
    public static AccessAreaDataModel sAccessAreaDataModel = new AccessAreaDataModel();

    public static void destroyAllCache() {
        sAccessAreaDataModel.destroyAllCache();
    }
}
