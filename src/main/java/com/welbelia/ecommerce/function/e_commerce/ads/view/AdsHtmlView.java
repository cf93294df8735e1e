/*
 * Marker view contract for the HTML ads page; it adds nothing to BaseView.
 */
package com.welbelia.ecommerce.function.e_commerce.ads.view;

import com.welbelia.utils.mvp.BaseView;

public interface AdsHtmlView extends BaseView {
}
