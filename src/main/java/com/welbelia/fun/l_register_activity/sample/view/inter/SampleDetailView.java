/*
 * Callbacks that move the detail page among its loaded, failed, empty and loading states.
 */
package com.welbelia.fun.l_register_activity.sample.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * 功能描述：本地view与model层的交互标准 （详情）
 */
public interface SampleDetailView extends BaseView {

    void showSampleDetailUi();

    void showFailSampleDetailUi();

    void showEmptySampleDetailUi();

    void showLoadingSampleDetailUi();
}
