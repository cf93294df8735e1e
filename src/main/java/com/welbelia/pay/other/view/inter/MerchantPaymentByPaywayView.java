/*
 * Declares what the merchant payment screen does with a presenter result: on success it shows the
 * sent argument with the returned bean, and on failure it shows the argument alone. Login handling
 * comes from UserBadAuthorityView.
 */
package com.welbelia.pay.other.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.pay.other.model.OtherServerInterface;
import com.welbelia.pay.other.model.bean.ResultBean;
import com.welbelia.utils.mvp.BaseView;

public interface MerchantPaymentByPaywayView extends BaseView, UserBadAuthorityView<UserInterface> {

    /**
     * 调起付款成功操作
     * @param arg
     * @param obj
     */
    void showMerchantPaymentByPaywaySuccUi(OtherServerInterface.MerchantPaymentByPaywayArg arg, ResultBean obj);

    /**
     * 调起付款失败操作
     * @param arg
     */
    void showMerchantPaymentByPaywayFailUi(OtherServerInterface.MerchantPaymentByPaywayArg arg);
}
