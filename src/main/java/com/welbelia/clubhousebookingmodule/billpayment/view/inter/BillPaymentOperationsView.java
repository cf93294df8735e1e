/*
 * Callbacks for editing a bill payment. Each edit outcome comes back with both the
 * EditBillPaymentArg and the UploadBillPaymentArg that were sent, and success adds the ResultBean.
 * Choosing a payment method is asynchronous: the page returns an rx Observable of
 * UploadBillPaymentArg, and a caller gets the chosen argument only by subscribing to it.
 */
package com.welbelia.clubhousebookingmodule.billpayment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Implementers also take the BaseView and UserBadAuthorityView callbacks.
 */
public interface BillPaymentOperationsView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 更新用户界面,使之显示更新订单成功.
     */
    void showEditBillPaymentSuccUi(BillPaymentServerInterface.EditBillPaymentArg args,
                                   BillPaymentServerInterface.UploadBillPaymentArg uploadArgs,
                                   ResultBean resultBean);

    /**
     * 更新用户界面,使之显示更新订单失败.
     */
    void showEditBillPaymentFailUi(BillPaymentServerInterface.EditBillPaymentArg args,
                                   BillPaymentServerInterface.UploadBillPaymentArg uploadArgs);

    /**
     * 更新用户界面,显示选择支付方式Dialog
     *
     * @param result Result
     * @return Observable<UploadBillPaymentArg>
     */
    Observable<BillPaymentServerInterface.UploadBillPaymentArg> showChoosePaymentMethodUI(
            BillPaymentServerInterface.UploadBillPaymentArg uploadBillPaymentArg,
            ResultBean result);
}
