/*
 * Wraps one int type value, exposed only through a getter.
 */
package com.welbelia.ecommerce.function.ecIntegral.model.bean;

public class ResultTypeBean {

    private int type;


    public int getType() {
        return type;
    }


}
