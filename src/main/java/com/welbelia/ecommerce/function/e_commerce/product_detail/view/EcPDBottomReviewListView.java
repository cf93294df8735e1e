/*
 * View contract for the bottom review list, with nothing beyond BaseView.
 */
package com.welbelia.ecommerce.function.e_commerce.product_detail.view;

import com.welbelia.utils.mvp.BaseView;

public interface EcPDBottomReviewListView extends BaseView {
}
