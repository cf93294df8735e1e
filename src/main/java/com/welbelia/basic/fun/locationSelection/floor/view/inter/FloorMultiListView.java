package com.welbelia.basic.fun.locationSelection.floor.view.inter;

import com.welbelia.basic.fun.locationSelection.floor.model.bean.FloorBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * View contract for a paged floor list. The loading flags tell refresh loading, load-more loading
 * and page blocking apart.
 */
public interface FloorMultiListView extends BaseView {
	/** called when the floor list has data loaded and displayed */
	void showFloorListUi();
	/** called when the floor list page has no data loaded */
	void showEmptyFloorListUi();
	/** called when the floor list page fails to get data */
	void showFailFloorListUi();
	/** called when the Ui will show loading animation and block user operations */
	void showLoadingFloorListUi(boolean isShowingRefreshLoading, boolean isShowingMoreLoading, boolean isBlockPage);

	/**
	 * Called when the user picks a floor; receives the chosen bean.
	 */
	void showSelectedFloorUiAction(FloorBean floorBean);
}
