/*
 * The view contract for a three-level region picker. It has load states and a province, city or
 * district option array with a current index for each level. It also receives the chosen region's
 * display text along with its district, city and province parts.
 */
package com.welbelia.ecommerce.function.addressManager.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface RegionSelectionView
        extends BaseView, UserBadAuthorityView<UserInterface> {

    void showRegionSelectionUi();

    void showLoadingRegionUi();

    void showEmptyRegionUi();

    void showFailRegionUi();

    void showSelectedRegionUi(String selectedRegionText, String district, String city,String province);

    void changeProvinceListUi(String[] options, int mCurrentProviceIndex);

    void changeCityListUi(String[] options, int mCurrentCityIndex);

    void changeDistrictListUi(String[] options, int mCurrentDistrictIndex);

}
