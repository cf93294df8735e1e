/*
 * The view contract for the address editor. It merges the detail, region-selection and operator
 * contracts and adds the edit and add starting modes and a close request. AddressEditorFragment
 * implements it.
 */
package com.welbelia.ecommerce.function.addressManager.view.inter;

import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;

public interface AddressEditorView
        extends AddressDetailView, RegionSelectionView, AddressOperatorView {

    void showAddressEditModeUi(AddressBean address, String tower, String floor,
                          String flat, boolean isDefault, String staffNo, boolean canBeDelete);

    void showAddressAddModeUi();

    void closePage();

}
