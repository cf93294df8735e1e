package com.welbelia.basic.fun.locationSelection.floor.view.inter;

import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.basic.fun.locationSelection.unit.view.inter.UnitListView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Floor list view. It also extends UnitListView, so one page can host both floor and unit lists.
 */
public interface FloorListView extends BaseView, UnitListView {
	/** called when the floor list has data loaded and displayed */
	void showFloorListUi();
	/** called when the floor list page has no data loaded */
	void showEmptyFloorListUi();
	/** called when the floor list page fails to get data */
	void showFailFloorListUi();

	/**
	 * Called when the user picks a floor; receives the chosen bean.
	 */
	void showSelectedFloorUiAction(FloorBean floorBean);
}
