/*
 * Receives the outcome of the flash-pay availability query as a filled SEPayintfoModel.
 */
package com.prisalia.sicpaysdk.thridpay;

public interface QuerySEPayInfoCallback {
    /**
     * @Description: 查询是有且可用银联闪付
     */
    public void onResult(SEPayintfoModel sePayintfoModel);
}
