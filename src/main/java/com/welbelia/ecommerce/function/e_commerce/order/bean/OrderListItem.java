package com.welbelia.ecommerce.function.e_commerce.order.bean;

/**
 * marker of order and trade list items
 */
public interface OrderListItem {
}
