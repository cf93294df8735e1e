/*
 * Holds a name and an identification number as two mutable strings. ShopCartDataManager saves this
 * bean with Gson, so the field names become the stored JSON keys, and renaming them stops old data
 * from loading.
 */
package com.welbelia.ecommerce.function.e_commerce.Cart.model.bean;

public class IdentifyCardBean {
    String IdentifyName;
    String IdentifyNumber;

    public IdentifyCardBean(String identifyName, String identifyNumber) {
        IdentifyName = identifyName;
        IdentifyNumber = identifyNumber;
    }

    public String getIdentifyName() {
        return IdentifyName;
    }

    public void setIdentifyName(String identifyName) {
        IdentifyName = identifyName;
    }

    public String getIdentifyNumber() {
        return IdentifyNumber;
    }

    public void setIdentifyNumber(String identifyNumber) {
        IdentifyNumber = identifyNumber;
    }
}
