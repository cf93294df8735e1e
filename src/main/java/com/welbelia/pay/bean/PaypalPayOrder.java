/*
 * Separate serializable order contract, not a PayOrder subtype, with its own subject, body and
 * item list. The nested OrderItem is a concrete holder whose name, price and quantity are fixed at
 * construction and read through getters.
 */
package com.welbelia.pay.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public interface PaypalPayOrder extends Serializable {
    public String getOrderNo();
    public String getOrderName();
    public String getOrderDescription();
    public BigDecimal getTotalPrice();
    public String getSubject();
    public String getBody();

    public ArrayList<OrderItem> getOrderItemList();


    public class OrderItem implements Serializable {
        String mName;
        BigDecimal mPrice;
        long mQuantity;
        public OrderItem(String name ,BigDecimal price ,long quantity) {
            mName = name;
            mPrice = price;
            mQuantity = quantity;
        }

        public String getName() {
            return mName;
        }
        public BigDecimal getPrice() {
            return mPrice;
        }
        public long getQuantity() {
            return mQuantity;
        }
    }
}
