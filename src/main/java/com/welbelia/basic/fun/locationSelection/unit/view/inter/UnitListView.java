package com.welbelia.basic.fun.locationSelection.unit.view.inter;

import com.welbelia.basic.fun.locationSelection.unit.model.bean.UnitBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * List screen states plus the action taken when the user picks a unit.
 */
public interface UnitListView extends BaseView {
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
