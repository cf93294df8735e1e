/*
 * Callbacks through which a presenter reports the payment-result request back to the page. On
 * success it passes the request argument and the ResultBean, and on failure only the argument, so
 * the page can tell which request finished.
 */
package com.welbelia.clubhousebookingmodule.billpayment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Implementers also take the BaseView and UserBadAuthorityView callbacks.
 */
public interface BillPaymentCreatorView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 更新用户界面,使之显示新建/支付订单成功. 用于支付跳去第三方支付平台里前页面回来之后.
     *
     * @param result 返回的支付平台信息
     */
    void showPaymentPayResultSuccUi(BillPaymentServerInterface.GetPaymentPayResultArg payResultArg,
                                    ResultBean result);

    /**
     * 更新用户界面,使之显示新建/支付订单失败. 用于支付跳去第三方支付平台里前页面回来之后.
     */
    void showPaymentPayResultFailUi(BillPaymentServerInterface.GetPaymentPayResultArg payResultArg);
}
