/*
 * Callbacks a presenter uses to switch a building detail screen between loading, empty, failed and
 * loaded states.
 */
package com.welbelia.basic.fun.locationSelection.building.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface BuildingDetailView extends BaseView {
    void showLoadingBuildingDetailUi();

    void showEmptyBuildingDetailUi();

    void showFailBuildingDetailUi();

    void showBuildingDetailUi();
}
