/*
 * Adapts an OrderProduct to the SimpleProduct interface that SimpleProductItemCcv displays. Each
 * getter forwards to the wrapped product on every call, so nothing is cached here and later
 * changes to the product show through.
 */
package com.welbelia.ecommerce.function.e_commerce.order.bean;

import com.welbelia.ecommerce.function.e_commerce.util.SimpleProductItemCcv;
import com.welbelia.mainland.e_commerce.publibs.bean.OrderProduct;

import java.math.BigDecimal;

public class OrderProduct4Client implements SimpleProductItemCcv.SimpleProduct{

    private final OrderProduct mOrderProduct;

    public OrderProduct4Client(OrderProduct orderProduct) {
        mOrderProduct = orderProduct;
    }

    @Override
    public String getProductName() {
        return mOrderProduct.getProductName();
    }

    @Override
    public String getProductAttribute() {
        return mOrderProduct.getProductAttribute();
    }

    /**
     * Returns the price as the product's BigDecimal, unformatted; turning it into text is left to
     * the caller.
     */
    @Override
    public BigDecimal getProductPriceString() {
        return mOrderProduct.getProductPrice();
    }

    @Override
    public long getProductCount() {
        return mOrderProduct.getProductCount();

    }

    @Override
    public String getProductLogo() {
        return mOrderProduct.getProductLogo();

    }
}
