/*
 * Callbacks for the four display states of a unit detail screen: content, loading, failure and
 * empty.
 */
package com.welbelia.basic.fun.locationSelection.unit.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface UnitDetailView extends BaseView {
    void showUnitDetailUi();

    void showLoadingUnitDetailUi();

    void showFailUnitDetailUi();

    void showEmptyUnitDetailUi();

}
