/*
 * Holds one SampleDataModel in a static field for the whole module.
 */
package com.welbelia.fun.l_register_activity.sample.model;

public class SampleDataManager {

    //持有该模块共享的数据模型实例
    public static SampleDataModel sSampleDataModel = new SampleDataModel();

}
