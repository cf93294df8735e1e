/*
 * Detail view extended with entry points for adding, for modifying from an upload argument, and
 * for closing.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.fun.easyMeeting.model.EmServerInterface;

public interface EmEditorView extends EmDetailView {
    void showEmAdditionUi();
    void showEmModificationUi(EmServerInterface.UploadEmArg uploadArg);
    void closePage();
}
