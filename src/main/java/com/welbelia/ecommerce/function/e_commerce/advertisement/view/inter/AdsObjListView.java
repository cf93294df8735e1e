/*
 * The screen contract AdsObjListPresenter drives for the ad image list. It covers loading, loaded,
 * empty and failed states and a callback for a chosen ad. The user observable comes from an
 * inherited interface.
 */
package com.welbelia.ecommerce.function.e_commerce.advertisement.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.ecommerce.function.e_commerce.advertisement.model.bean.AdsImageBean;
import com.welbelia.utils.mvp.BaseView;

public interface AdsObjListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingImageListUi();

    void showSelectedImageUiAction(AdsImageBean adsImageBean);

    void showFailImageListUi();
    void showEmptyImageListUi();
    void showImageListUi();
}
