/*
 * Open and close hooks for the details panel, called with the immediate flag from
 * EcProductDetailBaseFragment.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.view.base;

public interface ISlideCallback {
   void openDetails(boolean immediate);
   void closeDetails(boolean immediate);
}
