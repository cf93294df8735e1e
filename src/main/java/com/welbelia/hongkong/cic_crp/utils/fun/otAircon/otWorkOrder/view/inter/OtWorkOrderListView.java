/*
 * Single-load list contract with loading, empty, filled and failed states, plus a callback that
 * receives the selected OtWorkOrderBean; it has no authority or user views.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter;

import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OtWorkOrderBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * <PRE>
 * 描述 : 工单列表
 *
 * </PRE>
 */
public interface OtWorkOrderListView extends BaseView{

    void showLoadingRepairListUi();

    void showEmptyRepairListUi();

    void showRepairListUi();

    void showSelectedRepairUiAction(OtWorkOrderBean selectedOtWorkOrderBean);

    void showFailRepairListUi();
}
