/*
 * Paged-list callbacks matching SampleListView, except that the loading callback carries three
 * flags. The flags separate a first load, a reload, and loading the next page.
 */
package com.welbelia.fun.l_register_activity.sample.view.inter;

import com.welbelia.fun.l_register_activity.sample.model.bean.SampleBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 功能描述：本地view与model层的交互标准 （列表）
 */
public interface SampleMultiListView extends BaseView {

    void showSampleListUi();

    void showLoadingSampleListUi(boolean isEnLoading, boolean isEnReLoading, boolean isLoadingNextPage);

    void showFailSampleListUi();

    void showEmptySampleListUi();

    void showSelectedSampleUiAction(SampleBean bean);
}
