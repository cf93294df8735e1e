/*
 * Serializable list of flash-sale products with an activity time string. It has getters only, and
 * getProductList returns the list itself, so a caller can change its contents.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PanicBuyListBean implements Serializable {
    private String ActivityTime;
    private ArrayList<PanicBuyBean> ProductList;

    public String getActivityTime() {
        return ActivityTime;
    }

    public ArrayList<PanicBuyBean> getProductList() {
        return ProductList;
    }
}
