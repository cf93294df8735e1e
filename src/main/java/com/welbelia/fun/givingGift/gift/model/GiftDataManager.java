/*
 * Keeps one shared GiftDataModel for the process and clears all its caches.
 */
package com.welbelia.fun.givingGift.gift.model;

public class GiftDataManager {
    public static GiftDataModel sGiftDataModel = new GiftDataModel();

    public static void destroyAllCache() {
        sGiftDataModel.destroyAllCache();
    }

}
