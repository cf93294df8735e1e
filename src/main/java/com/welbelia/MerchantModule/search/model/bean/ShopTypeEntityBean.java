/*
 * Describes one shop type entry with an id, an order index, a name and an untyped nested value. It
 * also carries a boolean flag that is read by is() and set by setIs, and that is false by default.
 */
package com.welbelia.MerchantModule.search.model.bean;

import com.google.gson.annotations.SerializedName;

public class ShopTypeEntityBean {
    private int mShopTypeId;
    @SerializedName("OrderIndex")
    private int orderIndex;
    @SerializedName("Name")
    private String name;
    /**
     * Gson maps the JSON key mShopTypeEntity to this Object field, so the nested value arrives as
     * whatever Gson builds for a plain Object, such as a list or a map.
     */
    @SerializedName("mShopTypeEntity")
    private Object mShopTypeEntityX;

    private boolean is = false;

    public boolean is() {
        return is;
    }

    public void setIs(boolean is) {
        this.is = is;
    }

    public int getMShopTypeId() {
        return mShopTypeId;
    }

    public void setMShopTypeId(int mShopTypeId) {
        this.mShopTypeId = mShopTypeId;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getMShopTypeEntityX() {
        return mShopTypeEntityX;
    }

    public void setMShopTypeEntityX(Object mShopTypeEntityX) {
        this.mShopTypeEntityX = mShopTypeEntityX;
    }
}
