/*
 * Extends the detail states with editor callbacks: a modification UI for a given UploadSampleArg,
 * an addition UI, and closing the page.
 */
package com.welbelia.fun.l_register_activity.sample.view.inter;

import com.welbelia.fun.l_register_activity.sample.model.SampleServerInterface;

/**
 * 功能描述：本地view与model层的交互标准 （编辑）
 */
public interface SampleEditorView extends SampleDetailView {

    void showSampleModificationUi(SampleServerInterface.UploadSampleArg sampleArg);

    void showSampleAdditionUi();

    void closePage();
}
