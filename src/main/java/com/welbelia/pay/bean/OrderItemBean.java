/*
 * Order line that returns the name, price and quantity given to its constructor unchanged; the
 * locale argument is ignored, so every language gets the same name.
 */
package com.welbelia.pay.bean;

import java.math.BigDecimal;
import java.util.Locale;

public class OrderItemBean implements PayOrder.OrderItem {
    String OrderName;
    BigDecimal RealTotalPrice;
    long Quantity;


    public OrderItemBean(String orderName ,BigDecimal realTotalPrice ,long quantity) {
        OrderName = orderName;
        RealTotalPrice = realTotalPrice;
        Quantity = quantity;
    }

    @Override
    public String getName8LanguageMode(Locale language) {
        return OrderName;
    }

    @Override
    public BigDecimal getPrice() {
        return RealTotalPrice;
    }
    @Override
    public long getQuantity() {
        return Quantity;
    }

}
