/*
 * Holds one app-wide SampleFwDataModel in a static field; creating it at class load also sets up
 * the shared cache.
 */
package com.welbelia.fun.l_register_activity.sample_model_framework.model;

/**
 * 数据管理类（缓存功能由 {@link SampleFwDataModel.SampleFwDataCache}实现， 用于存取应用全局动态数据）
 */

public class SampleFwDataManager {

    public static SampleFwDataModel sSampleFwDataModel = new SampleFwDataModel();

}
