/*
 * Holds one favorited store entry: image, name, distance, two shop type ids and a server time
 * string. Implementing FavoriteItem lets it share the favorites list type with goods entries. Only
 * EstateId has a setter; the rest are package-private fields read through getters.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean;

import java.io.Serializable;

public class StoresFavouriteBean implements Serializable, FavoriteItem{
    String EstateId;

    public String getEstateId() {
        return EstateId;
    }

    public void setEstateId(String estateId) {
        EstateId = estateId;
    }

    public long getStoreId() {
        return StoreId;
    }

    public String getStoreImage() {
        return StoreImage;
    }

    public String getStoreName() {
        return StoreName;
    }

    public int getStoreDistance() {
        return StoreDistance;
    }

    public long getOneShopTypeId() {
        return OneShopTypeId;
    }

    public long getTwoShopTypeId() {
        return TwoShopTypeId;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    long StoreId;
    String StoreImage;
    String StoreName;
    /**
     * StoresAdapter.getDistance turns this raw value into a bucketed label such as "<200m".
     */
    int StoreDistance;
    long OneShopTypeId;
    long TwoShopTypeId;

    String CurrentServerTime;
}
