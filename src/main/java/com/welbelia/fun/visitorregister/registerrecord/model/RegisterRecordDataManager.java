/*
 * Keeps one shared RegisterRecordDataModel in a static field and clears all of its caches through
 * destroyAllCache.
 */
package com.welbelia.fun.visitorregister.registerrecord.model;

public class RegisterRecordDataManager {
    public static RegisterRecordDataModel sRegisterRecordDataModel = new RegisterRecordDataModel();

    public static void destroyAllCache() {
        sRegisterRecordDataModel.destroyAllCache();
    }

}
