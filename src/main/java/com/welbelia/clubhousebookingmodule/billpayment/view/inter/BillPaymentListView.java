/*
 * Callbacks the presenter uses to put the bill-payment list screen into its loaded, empty, failed
 * or loading state, none of which carries the rows. One more callback hands over the
 * BillPaymentBean the user picked.
 */
package com.welbelia.clubhousebookingmodule.billpayment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.BillPaymentBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Implementers also take the BaseView and UserBadAuthorityView callbacks.
 */
public interface BillPaymentListView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 更新用户界面,使之显示缴费列表.
     */
    void showBillPaymentListUi();

    /**
     * 更新用户界面,使之显示空的缴费列表界面.
     */
    void showEmptyBillPaymentListUi();

    /**
     * 显示用户界面,使other缴费列表请求失败.
     */
    void showFailBillPaymentListUi();

    /**
     * 显示用户界面,使other缴费列表加载中.
     */
    void showLoadingBillPaymentListUi();

    /**
     * 更新用户界面,使之显示选中缴费列表.
     * @param billPaymentBean 选中的缴费
     */
    void showSelectedBillPaymentUiAction(BillPaymentBean billPaymentBean);
}
