/*
 * Holds one shared instance each of the room and order data models, and clears both of their
 * caches together in destroyAllCache.
 */
package com.welbelia.fun.easyMeeting.model;

public class EmDataManager {
	public static EmDataModel sEmDataModel = new EmDataModel();
	public static EmOrderDataModel sEmOrderDataModel = new EmOrderDataModel();

	public static void destroyAllCache() {
		sEmDataModel.destroyAllCache();
		sEmOrderDataModel.destroyAllCache();
	}
}
