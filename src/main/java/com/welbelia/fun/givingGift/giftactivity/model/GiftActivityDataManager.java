/*
 * Keeps one process-wide gift activity data model in a static field and lets callers reset all its
 * caches.
 */
package com.welbelia.fun.givingGift.giftactivity.model;

public class GiftActivityDataManager {
	public static GiftActivityDataModel sGiftActivityDataModel = new GiftActivityDataModel();

	public static void destroyAllCache(){
		sGiftActivityDataModel.destroyAllCache();
	}
}
