/*
 * Declares the callbacks through which the work-order status presenter drives its screen: title,
 * loading, populated, empty and failed states, and the response to a picked entry.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.view.inter;

import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrderStatus.model.bean.OtWorkOrderStatusBean;
import com.welbelia.utils.mvp.BaseView;

public interface OtWorkOrderStateListView extends BaseView {

    void showRepairStateListUi();

    void showLoadingRepairStateListUi();

    void showFailRepairStateListUi();

    void showSelectedRepairStateUiAction(OtWorkOrderStatusBean otWorkOrderStatusBean);

    void showTitleUi(String title);

    void showEmptyRepairStateListUi();

}
