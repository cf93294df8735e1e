/*
 * Carries one int type, 0 by default, with no setter here.
 */
package com.welbelia.ecommerce.function.addressManager.model.bean;

public class ResultTypeBean{
    private int type;

    public int getType() {
        return type;
    }
}
