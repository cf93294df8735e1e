/*
 * Adds editor actions to the detail states: closing the page, showing an add form, and showing a
 * modify form for a given upload argument.
 */
package torsavia.project.cic_cr.fun.sample.view.inter;

import torsavia.project.cic_cr.fun.sample.model.SampleServerInterface;

public interface SampleEditorView extends SampleDetailView {

    void closePage();

    void showSampleAdditionUi();

    void showSampleModificationUi(SampleServerInterface.UploadSampleArg uploadSampleArg);

}
