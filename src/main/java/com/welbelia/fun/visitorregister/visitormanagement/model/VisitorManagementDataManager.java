/*
 * Exposes one process-wide VisitorManagementDataModel in a static field; destroyAllCache simply
 * delegates to that model.
 */
package com.welbelia.fun.visitorregister.visitormanagement.model;

/**
 * 访客 数据管理类
 */
public class VisitorManagementDataManager {

    public static VisitorManagementDataModel sVisitorManagementDataModel = new VisitorManagementDataModel();

    /**
     * 清空所有缓存
     */
    public static void destroyAllCache() {
        sVisitorManagementDataModel.destroyAllCache();
    }
}
