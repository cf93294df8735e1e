/*
 * Holds a Chinese and an English name string; both have getters, but only the English name has a
 * setter.
 */
package com.welbelia.ecommerce.function.ecIntegral.model.bean;

public class IntegralBean {
    private String ChiName;

    public String getChiName() {
        return ChiName;
    }

    public void setEngName(String engName) {
        EngName = engName;
    }

    public String getEngName() {
        return EngName;
    }

    private String EngName;
}
