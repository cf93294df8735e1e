/*
 * Callbacks that BuildingMultiListPresenter drives for a paged building list; the three-flag
 * loading call tells the view whether it has rows, is loading and has reached the end.
 */
package com.welbelia.basic.fun.locationSelection.building.view.inter;

import com.welbelia.basic.fun.locationSelection.building.model.bean.BuildingBean;
import com.welbelia.utils.mvp.BaseView;

public interface BuildingMultiListView extends BaseView{
    void showLoadingBuildingListUi(boolean isListEmpty, boolean isLoading, boolean isEnd);

    void showEmptyBuildingListUi();

    void showFailBuildingListUi();

    void showBuildingListUi();

    void showSelectedBuildingUiAction(BuildingBean buildingBean);
}
