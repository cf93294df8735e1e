/*
 * Holds one process-wide NaActivityRegisterDataModel, created when this class is initialized.
 */
package com.welbelia.fun.easyMeeting.model;

/**
 * 模块数据模型的管理
 */
public class NaDataManager {

    public static NaActivityRegisterDataModel sNaActivityRegisterDataModel;

    static {
        sNaActivityRegisterDataModel = new NaActivityRegisterDataModel();
    }
}
