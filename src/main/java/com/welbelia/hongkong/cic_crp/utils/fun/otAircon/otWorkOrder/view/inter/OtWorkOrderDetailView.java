/*
 * Contract for the work-order detail page, with four display states (loading, empty, filled and
 * failed) and inherited bad-authority handling.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * <PRE>
 * 描述 : 加班维修单的详细界面
 *
 * </PRE>
 */
public interface OtWorkOrderDetailView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showEmptyOrderDetailUi();

    void showOrderDetailUi();

    void showFailOrderDetailUi();

    void showLoadingOrderDetailUi();

}
