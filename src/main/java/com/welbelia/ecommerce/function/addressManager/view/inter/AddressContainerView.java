/*
 * The contract for the activity that hosts the address-manager fragments. It adds a way to set the
 * current fragment and to reach the title bar to the container, page-navigation and user-authority
 * callbacks it inherits.
 */
package com.welbelia.ecommerce.function.addressManager.view.inter;

import android.support.annotation.IdRes;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.CaBaseContainerView;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.addressManager.view.base.AddressBaseFragment;

public interface AddressContainerView
        extends CaBaseContainerView, AddressPageStarterView, UserBadAuthorityView<UserInterface> {

    /**
     * The Chinese text says that the activity holding the fragment must extend FragmentActivity
     * and implement AddressContainerView.
     */
    String WARM_NEED_TO_IN_FRAGMENT_ACTIVITY = "该fragment所在的activity必须继承自FragmentActivity，且实现AddressContainerView接口";

    /**
     * Interface fields are implicitly public static final, so every implementer shares this one
     * container view id.
     */
    @IdRes
    int mContainerResID = R.id.container_fl_address_manager_activity_main;

    void setCurrentFragment(AddressBaseFragment fragment);

    AddressTitleBarView getAddressToolBarView();

}
