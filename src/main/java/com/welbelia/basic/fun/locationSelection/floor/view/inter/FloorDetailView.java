/*
 * View callbacks for the four display states of the floor detail page: loaded, loading, empty and
 * failed.
 */
package com.welbelia.basic.fun.locationSelection.floor.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface FloorDetailView extends BaseView {

    void showFloorDetailUi();

    void showLoadingFloorDetailUi();

    void showEmptyFloorDetailUi();

    void showFailFloorDetailUi();

}
