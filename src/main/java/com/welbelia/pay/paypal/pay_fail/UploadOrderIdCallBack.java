/*
 * Declares a factory hook that builds an order-id upload request for a given order number.
 */
package com.welbelia.pay.paypal.pay_fail;

public interface UploadOrderIdCallBack {
     UploadOrderIdInterfaces.UploadOrderIdRequestable createUploadOrderIdRequestable(String orderNo);
}
