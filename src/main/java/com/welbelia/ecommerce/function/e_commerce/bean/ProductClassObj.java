/*
 * Serializable pair of a product class id and a display name, both set once by the constructor and
 * read through getters. It also declares int constants for specific class ids.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;

//    商品分类id
public class ProductClassObj implements Serializable{
    private long ProductClassId;
    private String Name;
    /**
     * The constants are int while ProductClassId is long, so comparing one with
     * getProductClassId() widens the int and works as expected.
     */
    public final static int HKP=2;
    public final static int FRESH=3;
    public final static int COMMON_PRODUCT=8;
    public final static int TODAY_PRIVILEGE=9;
    public final static int SEMI_PRODUCT=10;
    public final static int COOK_MARKET=11;

    public ProductClassObj(long productClassId, String name) {
        ProductClassId = productClassId;
        Name = name;
    }

    public String getName() {
        return Name;
    }

    public long getProductClassId() {
        return ProductClassId;
    }
}
