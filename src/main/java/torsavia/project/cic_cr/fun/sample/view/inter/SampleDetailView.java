/*
 * Callbacks that switch a sample detail page among its loading, content, empty and failed states.
 */
package torsavia.project.cic_cr.fun.sample.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface SampleDetailView extends BaseView {

    void showLoadingSampleDetailUi();

    void showSampleDetailUi();

    void showEmptySampleDetailUi();

    void showFailSampleDetailUi();


}
