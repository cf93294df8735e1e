/*
 * Callbacks for a building list: loading, empty, failed and loaded states, plus reporting a chosen
 * building. It also inherits the floor list callbacks and bad-authority handling for a
 * UserInterface user.
 */
package com.welbelia.basic.fun.locationSelection.building.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.basic.fun.locationSelection.floor.view.inter.FloorListView;
import com.welbelia.utils.mvp.BaseView;

public interface BuildingListView extends BaseView, FloorListView, UserBadAuthorityView<UserInterface>{
    void showLoadingBuildingListUi();

    void showEmptyBuildingListUi();

    void showFailBuildingListUi();

    void showBuildingListUi();

    void showSelectedBuildingUiAction(BuildingBean buildingBean);
}
