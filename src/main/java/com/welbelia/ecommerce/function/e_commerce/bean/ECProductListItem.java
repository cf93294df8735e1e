/*
 * Declares no methods, so implementing it only gives types a shared product-list-item type.
 */
package com.welbelia.ecommerce.function.e_commerce.bean;

public interface ECProductListItem {
}
