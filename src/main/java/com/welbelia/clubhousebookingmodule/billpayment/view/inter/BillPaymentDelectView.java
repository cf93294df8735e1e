/*
 * Callbacks through which a presenter reports a DeletePaymentOrderArg request back to the page.
 * Both outcomes carry the argument that was sent, and only success also carries the ResultBean.
 */
package com.welbelia.clubhousebookingmodule.billpayment.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.clubhousebookingmodule.billpayment.model.BillPaymentServerInterface;
import com.welbelia.clubhousebookingmodule.billpayment.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

/**
 * Implementers must also answer the BaseView and UserBadAuthorityView callbacks.
 */
public interface BillPaymentDelectView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 更新用户界面,使之显示更新订单成功.
     */
    void showDelectOrderSuccUi(BillPaymentServerInterface.DeletePaymentOrderArg arg, final ResultBean result);

    /**
     * 更新用户界面,使之显示更新订单失败.
     */
    void showDelectOrderFailUi(BillPaymentServerInterface.DeletePaymentOrderArg arg);
}
