/*
 * View contract for the product detail page, with nothing beyond BaseView.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.view;

import com.welbelia.utils.mvp.BaseView;

public interface EcProductDetailView extends BaseView {
}
