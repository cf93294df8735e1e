/*
 * Holds one hot-search term for a shop as a serializable name with a getter and setter.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

public class ShopHotSearchBean implements Serializable{
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
