/*
 * Presenter bound to EcFavoriteView whose only action destroys the static EcFavoriteDataManager
 * favorites cache, the same cache EcFavoriteListPresenter pages through.
 */
package com.welbelia.ecommerce.function.e_commerce.my_favorite.presenter;

import com.welbelia.ecommerce.function.e_commerce.my_favorite.model.EcFavoriteDataManager;
import com.welbelia.ecommerce.function.e_commerce.my_favorite.view.EcFavoriteView;
import com.welbelia.utils.mvp.BasePresenter;

public class EcFavoritePresenter extends BasePresenter<EcFavoriteView> {
    public void clearCache() {
        EcFavoriteDataManager.destroyFavoriteDataCache();
    }
}
