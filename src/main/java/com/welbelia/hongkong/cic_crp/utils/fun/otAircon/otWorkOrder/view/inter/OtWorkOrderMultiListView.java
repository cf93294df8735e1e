/*
 * Contract for a list loaded page by page: beyond the empty, filled and failed states, it has a
 * callback for first-page success and another for the selected OtWorkOrderBean.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.model.bean.OtWorkOrderBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.view.inter.OtUserView;
import com.welbelia.utils.mvp.BaseView;

/**
 * <PRE>
 * 描述 : 工单列表
 *
 * </PRE>
 */
public interface OtWorkOrderMultiListView extends BaseView, UserBadAuthorityView<UserInterface>, OtUserView{

    /**
     * Three flags let the view tell an empty list, a refresh and the loading of an added page
     * apart.
     */
    void showLoadingRepairListUi(boolean isEmpty,boolean isRefreshing,boolean isAddition);

    void showEmptyRepairListUi();

    void showRepairListUi();

    void showSelectedRepairUiAction(OtWorkOrderBean selectedOtWorkOrderBean);

    void showFailRepairListUi();

    void showGetRepairListFirstPageSuccUi();
}
