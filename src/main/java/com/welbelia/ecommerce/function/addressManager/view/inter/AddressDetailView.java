/*
 * The view contract for loading one address. It has three states without an address (loading,
 * empty, failed) and a loaded state that receives the AddressBean, plus the inherited
 * user-authority callbacks.
 */
package com.welbelia.ecommerce.function.addressManager.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.utils.mvp.BaseView;

public interface AddressDetailView
        extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingAddressDetailUi();

    void showEmptyAddressDetailUi();

    void showFailAddressDetailUi();

    void showAddressDetailUi(AddressBean updatedAddress);

}
