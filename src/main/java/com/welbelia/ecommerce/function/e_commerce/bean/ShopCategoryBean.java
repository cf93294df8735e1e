/*
 * Holds a shop category's id and name with getters only; with no setters or constructor arguments,
 * the fields keep 0 and null unless filled by reflection or deserialization.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class ShopCategoryBean implements Serializable{
    private long ShopCategoryId;
    private String Name;

    public long getShopCategoryId() {
        return ShopCategoryId;
    }

    public String getName() {
        return Name;
    }
}
