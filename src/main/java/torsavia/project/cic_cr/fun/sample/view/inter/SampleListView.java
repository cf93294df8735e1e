/*
 * Callbacks that switch a sample list among loading, content, empty and failed states, plus a
 * reaction to the bean the user selected.
 */
package torsavia.project.cic_cr.fun.sample.view.inter;

import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.sample.model.bean.SampleBean;

public interface SampleListView extends BaseView {

    void showLoadingSampleListUi();

    void showSampleListUi();

    void showEmptySampleListUi();

    void showFailSampleListUi();


    void showSelectedSampleUiAction(SampleBean sampleBean);
}
