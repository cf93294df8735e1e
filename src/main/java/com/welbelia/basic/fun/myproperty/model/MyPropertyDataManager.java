/*
 * Static access point to the single MyPropertyDataModel and a shortcut that clears its caches.
 */
package com.welbelia.basic.fun.myproperty.model;

public class MyPropertyDataManager {
    public static MyPropertyDataModel sMyPropertyDataModel = new MyPropertyDataModel();


    public static void destroyAllCache() {
        sMyPropertyDataModel.destroyAllCache();
    }
}
