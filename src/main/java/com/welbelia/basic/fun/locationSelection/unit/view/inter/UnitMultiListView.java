package com.welbelia.basic.fun.locationSelection.unit.view.inter;

import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Multi-list version of the unit list. Its loading state receives the retry, quick-wait and
 * network flags from the caller.
 */
public interface UnitMultiListView extends BaseView {
    /**
     * Show the UnitList Loading-State Ui;
     */
    void showLoadingUnitListUi(boolean retry, boolean quickWait, boolean byNet);

    void showUnitListUi();

    void showFailUnitListUi();

    void showEmptyUnitListUi();

    /**
     * Show the UnitList Selected the specify UnitBean action.
     *
     * @param value The selected Unit;
     */
    void showSelectedUnitUiAction(UnitBean value);
}
