/*
 * Holds one shared MainPubDataModel, built when this class first loads.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otherInfo.model;

public class MainPubDataManager {
    public static MainPubDataModel sMainPubDataModel = new MainPubDataModel();
}
