/*
 * Two-method callback that Pay stores per payment and returns from getPayListener.
 */
package com.welbelia.ecommerce.function.e_commerce.pay;

public interface PayListener {

    void paySuccListener();
    void payFailListener();

}
