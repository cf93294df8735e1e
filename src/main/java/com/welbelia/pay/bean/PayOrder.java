/*
 * Contract for a serializable payable order: id, number, name, description and total to read, plus
 * a transaction id and payment remark that have setters so they can be recorded on the order. The
 * nested OrderItem describes each line with a locale-aware name, price and quantity.
 */
package com.welbelia.pay.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

public interface PayOrder extends Serializable {
    public String getOrderId();
    public String getOrderName8LanguageMode(Locale language);
    public String getOrderDescription();
    public BigDecimal getTotalPrice();
    public String getOrderNo();

    public String getTransactionId();
    public void setTransactionId(String transactionId) ;

    public String getPaymentRemark();
    public void setPaymentRemark(String paymentRemark) ;

    public ArrayList<? extends OrderItem> getOrderItemList();


    public interface OrderItem extends Serializable {
        public String getName8LanguageMode(Locale language);
        public BigDecimal getPrice();
        public long getQuantity();
    }
}
