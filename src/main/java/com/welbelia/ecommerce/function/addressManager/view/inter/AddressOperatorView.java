/*
 * A combined type of BaseView and the user-authority callbacks. It declares no methods of its own.
 */
package com.welbelia.ecommerce.function.addressManager.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.utils.mvp.BaseView;

public interface AddressOperatorView
        extends BaseView, UserBadAuthorityView<UserInterface> {

}
