/*
 * Receives the outcome of a WeChat prepay request made for the fusion wallet flow, with distinct
 * method names from the plain prepay view so one class can implement both. The fail and success
 * callbacks both receive the WechatPrePayArg, and success adds the ResultBean.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.ecommerce.function.e_commerce.pay.bean.ResultBean;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderServerInterfaces;
import com.welbelia.utils.mvp.BaseView;

public interface WechatPrePayFusionWalletView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 提交wechatPrePay信息成功，但是返回码为错误。
     * @param arg
     */
    void showWechatPrePayFusionWalletFailUi(PayOrderServerInterfaces.WechatPrePayArg arg);

    /**
     * 提交wechatPrePay信息成功，且返回码也成功
     * @param arg
     * @param successResult
     */
    void showWechatPrePayFusionWalletSuccUi(PayOrderServerInterfaces.WechatPrePayArg arg, ResultBean successResult);
}
