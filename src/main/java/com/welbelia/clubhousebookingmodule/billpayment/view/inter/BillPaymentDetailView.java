/*
 * Four no-argument callbacks switch the bill-payment detail screen between its loaded, empty,
 * failed and loading states. None of them passes the detail data itself.
 */
package com.welbelia.clubhousebookingmodule.billpayment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

/**
 * Also a BaseView and a UserBadAuthorityView over UserInterface.
 */
public interface BillPaymentDetailView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 更新用户界面,使之显示详情数据列表.
     */
    void showBillPaymentDetailUi();

    /**
     * 更新用户界面,使之显示空的详情数据列表界面.
     */
    void showEmptyBillPaymentDetailUi();

    /**
     * 显示用户界面,使other详情缴费列表请求失败.
     */
    void showFailBillPaymentDetailUi();

    /**
     * 显示用户界面,使other详情缴费列表加载中.
     */
    void showLoadingBillPaymentDetailUi();
}
