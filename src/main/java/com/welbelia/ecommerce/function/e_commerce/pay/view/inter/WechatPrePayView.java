/*
 * Receives the outcome of a WeChat prepay request: an error-code reply goes to the fail callback
 * with the original WechatPrePayArg, and success also passes the ResultBean. Implementers also
 * carry the BaseView and UserBadAuthorityView contracts for UserInterface.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.ecommerce.function.e_commerce.pay.bean.ResultBean;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderServerInterfaces;
import com.welbelia.utils.mvp.BaseView;

public interface WechatPrePayView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 提交wechatPrePay信息成功，但是返回码为错误。
     * @param arg
     */
    void showWechatPrePayFailUi(PayOrderServerInterfaces.WechatPrePayArg arg);

    /**
     * 提交wechatPrePay信息成功，且返回码也成功
     * @param arg
     * @param successResult
     */
    void showWechatPrePaySuccUi(PayOrderServerInterfaces.WechatPrePayArg arg, ResultBean successResult);
}
