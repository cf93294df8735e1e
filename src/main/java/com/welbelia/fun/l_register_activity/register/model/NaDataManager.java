/*
 * Static fields hold one shared instance of each Na data model, so all callers share the same
 * models and caches.
 */
package com.welbelia.fun.l_register_activity.register.model;

public class NaDataManager {
    //全部展示处理
    public static  NaDataModel sNaDataModel = new NaDataModel();

    public static NaActivityRegisterDataModel sNaActivityRegisterDataModel = new NaActivityRegisterDataModel();

    public static  NaActivityOrderDataModel sNaActivityOrderDataModel = new NaActivityOrderDataModel();

}
