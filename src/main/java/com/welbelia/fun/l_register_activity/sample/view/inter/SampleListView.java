/*
 * Callbacks for a list screen. They switch among list, loading, failure and empty states, and
 * report the bean the user selected.
 */
package com.welbelia.fun.l_register_activity.sample.view.inter;

import com.welbelia.fun.l_register_activity.sample.model.bean.SampleBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * 功能描述：本地view与model层的交互标准 （列表）
 */
public interface SampleListView extends BaseView {

    void showSampleListUi();

    void showLoadingSampleListUi();

    void showFailSampleListUi();

    void showEmptySampleListUi();

    void showSelectedSampleUiAction(SampleBean bean);
}
