/*
 * Receives the outcome of submitting an Alipay HK RSA signature request: one callback for a reply
 * carrying an error code, one for full success with its ResultBean. Both return the original
 * argument, and UserBadAuthorityView adds its own callbacks typed to UserInterface.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.ecommerce.function.e_commerce.pay.bean.ResultBean;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderServerInterfaces;
import com.welbelia.utils.mvp.BaseView;

public interface AlipayHKSignatureRSASignView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 提交alipay签名成功，但是返回码为错误。
     * @param arg
     */
    void showAlipayHKPaymentFailUi(PayOrderServerInterfaces.AlipayHKSignatureRSASignArg arg);

    /**
     * 提交alipay签名成功
     * @param arg
     * @param successResult
     */
    void showAlipayHKPaymentSuccUi(PayOrderServerInterfaces.AlipayHKSignatureRSASignArg arg, ResultBean successResult);
}
