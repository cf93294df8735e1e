/*
 * Payment view contract that joins the activity-result, bad-authority and pay-order countdown
 * contracts; updatePaymentInfoUiAction carries the submit result with a paid flag, so one method
 * serves both the paid and unpaid outcomes.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.pay.payOrder.view.inter.PayOrderCountDownView;
import com.welbelia.utils.mvp.BaseView;

/**
 * 功能：提供由于支付状态变化需要ui变化等操作的接口
 */

public interface MaPaymentView extends BaseView, ActivityResultView, UserBadAuthorityView<UserInterface>, PayOrderCountDownView {
    void updatePaymentInfoUiAction(SubmitApplyFormSuccBean data, boolean paySucc);

    // 关闭支付流程回到UserMain
    void close4paySucc();

    void showAliPayFail();
}
