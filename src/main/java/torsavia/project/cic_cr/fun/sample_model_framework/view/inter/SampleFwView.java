/*
 * The four display states of the framework's sample page, one method each; SampleFwFragment
 * answers each by rewriting a single text view.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * The framework page's states: loading, shown, empty and failed.
 */
public interface SampleFwView extends BaseView {

    void showLoadingSampleDetailUi();

    void showSampleDetailUi();

    void showEmptySampleDetailUi();

    void showFailSampleDetailUi();
}
