/*
 * View contract for the order detail page, combining its own load states with image-list,
 * status-check, position, status-change and payment-countdown callbacks.
 */
package com.welbelia.fun.easyMeeting.view.inter;

import com.welbelia.utils.mvp.BaseView;

public interface EmOrderDetailView extends  BaseView,EmImageListView,EmCheckOrderStatusView,EmPositionModelView, EmOrderStatusChangeView,PayOrderCountDownView {
    void showLoadingEmDetailUi();
    void showEmptyEmDetailUi();
    void showFailEmDetailUi();
    void showEmDetailUi();

}
