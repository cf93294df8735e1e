/*
 * Declares the callbacks a payment page gives its presenter: showing the amount to pay, closing
 * after success, and handling a failed Alipay attempt. These come on top of the base view,
 * activity-result, authority and order count-down contracts.
 */
package torsavia.project.cic_cr.fun.PayModel.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.easyMeeting.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.pay.payOrder.view.inter.PayOrderCountDownView;
import com.welbelia.utils.mvp.BaseView;

public interface MaPaymentView extends BaseView, ActivityResultView, UserBadAuthorityView<UserInterface>, PayOrderCountDownView {
    void updatePaymentInfoUiAction(SubmitApplyFormSuccBean submitApplyFormSuccBean, boolean noEA);

    void close4paySucc();

    void showAliPayFail();
}
