/*
 * Calls a payment presenter makes on its page: redraw the price and ticket details from the
 * submitted application, and close after success or after an Alipay failure, with countdown,
 * activity-result and bad-authority callbacks inherited.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.pay.payOrder.view.inter.PayOrderCountDownView;
import com.welbelia.utils.mvp.BaseView;

public interface NaLibPaymentView extends BaseView, ActivityResultView, UserBadAuthorityView<UserInterface>, PayOrderCountDownView {

    void updatePaymentInfoUiAction(SubmitApplyFormSuccBean applyFormSuccBean, boolean isFirstShowPrice);

    void close4paySucc();

    void showAliPayFail();
}
