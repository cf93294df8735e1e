/*
 * Marker view for the screen driven by EcFavoritePresenter; it declares no callbacks of its own.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite.view;

import com.welbelia.utils.mvp.BaseView;

public interface EcFavoriteView extends BaseView {
}
