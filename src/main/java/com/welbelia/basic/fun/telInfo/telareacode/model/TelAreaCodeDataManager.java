/*
 * Holds one shared data model in a static field and forwards cache clearing to it.
 */
package com.welbelia.basic.fun.telInfo.telareacode.model;

public class TelAreaCodeDataManager {
    //提供单例的模块内数据缓存管理器
    public static TelAreaCodeDataModel sTelAreaCodeDataModel = new TelAreaCodeDataModel();

    public static void destroyAllCache() {
        sTelAreaCodeDataModel.destroyAllCache();
    }
    
}
