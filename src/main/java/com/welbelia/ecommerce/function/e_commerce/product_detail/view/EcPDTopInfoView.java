/*
 * View contract for the top info section, with nothing beyond BaseView.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.view;

import com.welbelia.utils.mvp.BaseView;

public interface EcPDTopInfoView extends BaseView {
}
