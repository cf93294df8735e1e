/*
 * Marker view type that adds nothing to BaseView.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view;

import com.welbelia.utils.mvp.BaseView;

public interface FlashSaleHtmlView extends BaseView {
}
