/*
 * Contract for the activity hosting payment fragments: it switches the shown fragment and exposes
 * the shared title bar.
 */
package torsavia.project.cic_cr.fun.PayModel.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.PayModel.view.base.PaymentBaseFragment;

public interface PaymentContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface> {

    /**
     * Message text for a host activity that is not a FragmentActivity implementing this interface.
     */
    public static final String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现PaymentContainerView接口";
    /**
     * Interface fields are implicitly static final; this one names the layout container for the
     * current fragment.
     */
    int mContainerResID = R.id.container_fl_payment_activity_main;

    void setCurrentFragment(final PaymentBaseFragment fragment);
    public PaymentTitleBarView getPaymentToolBarView();

}
