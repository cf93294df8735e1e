/*
 * The view contract for an address list that switches between selection and edit modes. It has
 * load states, hooks for editing and adding addresses, and a picker for address operations.
 */
package com.welbelia.ecommerce.function.addressManager.view.inter;

import android.support.annotation.NonNull;

import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.ecommerce.function.addressManager.presenter.AddressMultiListPresenter;
import com.welbelia.utils.mvp.BaseView;

public interface AddressMultiListView
        extends BaseView, AddressOperatorView {

    /**
     * The loading state also carries three display settings: whether manager mode is on, whether
     * the title bar is visible and whether the add button is visible.
     */
    void showLoadingAddressListUi(boolean managerModeEnabled,
                                  boolean titleBarVisible, boolean btnAddVisible);

    void showEmptyAddressListUi();

    void showFailAddressListUi();

    void showAddressListUi();

    void showEditionModeUi();

    void showSelectionModeUi();

    void showSelectAddressUiAction(AddressBean selectedAddress);

    void showEditAddressUiAction(AddressBean selectedAddress);

    void showAddAddressUi();

    /**
     * The ids arrive as a CharSequence array, and defAddressId marks the current default. Choices
     * go back through a listener type nested in AddressMultiListPresenter.
     */
    void showAddressOperationsUi(@NonNull String defAddressId, @NonNull CharSequence[] addressIds,
                                 int TYPE_SET_DEFAULT, @NonNull AddressMultiListPresenter.AddressOperationsViewListener operationsListener);

}
