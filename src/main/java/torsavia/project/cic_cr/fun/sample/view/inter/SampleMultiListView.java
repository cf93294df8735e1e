/*
 * Paged-list variant of the list contract: the loading callback takes separate flags for the full
 * loading screen, pull-to-refresh and next-page loading; SampleMultiListFragment implements it.
 */
package torsavia.project.cic_cr.fun.sample.view.inter;

import com.welbelia.utils.mvp.BaseView;

import torsavia.project.cic_cr.fun.sample.model.bean.SampleBean;

public interface SampleMultiListView extends BaseView {

    void showLoadingSampleListUi(boolean showLoading, boolean refreshing, boolean loadingMore);

    void showSampleListUi();

    void showEmptySampleListUi();

    void showFailSampleListUi();


    void showSelectedSampleUiAction(SampleBean sampleBean);


}
