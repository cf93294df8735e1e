/*
 * Floor editor view: adds showing a floor for modification or for addition, and closing the page,
 * to the detail states.
 */
package com.welbelia.basic.fun.locationSelection.floor.view.inter;

import com.welbelia.basic.fun.locationSelection.floor.model.FloorServerInterface;

public interface FloorEditorView extends FloorDetailView {

    void showFloorModificationUi(FloorServerInterface.UploadFloorArg arg);

    void closePage();

    void showFloorAdditionUi();
}
