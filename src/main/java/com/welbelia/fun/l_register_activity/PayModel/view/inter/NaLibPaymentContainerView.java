/*
 * Contract for the activity that hosts payment fragments, adding fragment switching and access to
 * the payment title bar on top of the base container and bad-authority views.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.fun.l_register_activity.PayModel.view.base.NaLibPaymentBaseFragment;
import com.welbelia.fun.l_register_activity.R;

public interface NaLibPaymentContainerView extends CaBaseContainerView, UserBadAuthorityView<UserInterface> {

    /**
     * Warning text saying that the hosting activity must extend FragmentActivity and implement
     * this container interface.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现PaymentContainerView接口";


    int mContainerResID = R.id.container_fl_payment_activity_main;

    void setCurrentFragment(NaLibPaymentBaseFragment fragment);

    NaLibPaymentTitleBarView getPaymentToolBarView();
}
