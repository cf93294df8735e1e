/*
 * Ali global payment order that adds a partner id, key and notify URL.
 */
package com.welbelia.pay.bean;

public interface AliGlobalPayOrder extends PayOrder {
    public String getAliPayPartnerId();
    public String getAliPayKey();
    public String getNotifyUrl();
}
