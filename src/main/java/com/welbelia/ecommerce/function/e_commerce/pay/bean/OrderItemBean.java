/*
 * Fixed order line that holds one name, price and quantity, all set once in the constructor. The
 * same name is returned whatever locale is asked for.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.bean;

import com.welbelia.pay.bean.PayOrder;

import java.math.BigDecimal;
import java.util.Locale;

@Deprecated
public class OrderItemBean implements PayOrder.OrderItem{
    String OrderName;
    BigDecimal RealTotalPrice;
    long Quantity;

    public OrderItemBean(String orderName, BigDecimal realTotalPrice, long quantity) {
        OrderName = orderName;
        RealTotalPrice = realTotalPrice;
        Quantity = quantity;
    }

    @Override
    public String getName8LanguageMode(Locale locale) {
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
