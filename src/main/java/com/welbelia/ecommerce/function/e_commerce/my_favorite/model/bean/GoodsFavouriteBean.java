/*
 * Holds one favorited goods entry (image, name, price and a server time string). It implements
 * FavoriteItem so the favorites list can carry it alongside store entries. Only EstateId has a
 * setter; the other fields are package-private and are read through getters.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsFavouriteBean implements Serializable, FavoriteItem{
    String EstateId;

    public String getEstateId() {
        return EstateId;
    }

    public void setEstateId(String estateId) {
        EstateId = estateId;
    }

    public long getGoodsId() {
        return GoodsId;
    }

    public String getGoodsImage() {
        return GoodsImage;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public BigDecimal getGoodsPrice() {
        return GoodsPrice;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    long GoodsId;
    String GoodsImage;
    String GoodsName;
    BigDecimal GoodsPrice;
    String CurrentServerTime;
}
