/*
 * Holds the one shared data model in a static field and exposes a single cache reset.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.model;

public class VistorOtherInfoDataManager {

	public static VistorOtherInfoDataModel sVistorOtherInfoDataModel = new VistorOtherInfoDataModel();

	public static void destroyAllCache() {
		sVistorOtherInfoDataModel.destroyAllCache();
	}
}
