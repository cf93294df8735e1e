/*
 * Receives the outcome of submitting an Alipay RSA signature request, split into an error-code
 * callback and a success callback holding the ResultBean. Each gets back the request argument;
 * implementers must also meet BaseView and UserBadAuthorityView for UserInterface.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.ecommerce.function.e_commerce.pay.bean.ResultBean;
import com.welbelia.ecommerce.function.e_commerce.pay.model.PayOrderServerInterfaces;
import com.welbelia.utils.mvp.BaseView;

public interface AlipaySignatureRSASignView extends BaseView, UserBadAuthorityView<UserInterface> {
    /**
     * 提交alipay签名成功，但是返回码为错误。
     * @param arg
     */
    void showUploadEditedPaymentFailUi(PayOrderServerInterfaces.AlipaySignatureRSASignArg arg);

    /**
     * 提交alipay签名成功
     * @param arg
     * @param successResult
     */
    void showUploadEditedPaymentSuccUi(PayOrderServerInterfaces.AlipaySignatureRSASignArg arg, ResultBean successResult);
}
