/*
 * Adds to the detail states an add mode, an edit mode that is given the upload argument, and
 * closing the page.
 */
package com.welbelia.basic.fun.locationSelection.building.view.inter;

import com.welbelia.basic.fun.locationSelection.building.model.BuildingServerInterface;

public interface BuildingEditorView extends BuildingDetailView {
    void showBuildingAdditionUi();
    void showBuildingModificationUi(BuildingServerInterface.UploadBuildingArg uploadArg);

    void closePage();
}
