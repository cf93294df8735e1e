/*
 * Adds to the detail states a modification mode fed by an upload arg, an addition mode, and page
 * closing.
 */
package com.welbelia.basic.fun.locationSelection.unit.view.inter;

import com.welbelia.basic.fun.locationSelection.unit.model.UnitServerInterface;

public interface UnitEditorView extends UnitDetailView {
    void showUnitModificationUi(UnitServerInterface.UploadUnitArg value);

    void showUnitAdditionUi();

    void closePage();
}
