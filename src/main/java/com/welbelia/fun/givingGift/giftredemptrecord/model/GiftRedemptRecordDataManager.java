/*
 * Holds one static GiftRedemptRecordDataModel so every caller shares the same caches.
 */
package com.welbelia.fun.givingGift.giftredemptrecord.model;

public class GiftRedemptRecordDataManager {

    public static GiftRedemptRecordDataModel sGiftRedemptRecordDataModel = new GiftRedemptRecordDataModel();

    public static void destroyAllCache() {sGiftRedemptRecordDataModel.destroyAllCache();}

}
