/*
 * The view contract for a plain address list. It has loading, empty, failed and loaded states, and
 * an action that reports which non-null address the user picked.
 */
package com.welbelia.ecommerce.function.addressManager.view.inter;

import android.support.annotation.NonNull;

import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.utils.mvp.BaseView;

public interface AddressListView
        extends BaseView {

    void showLoadingAddressListUi();

    void showEmptyAddressListUi();

    void showFailAddressListUi();

    void showAddressListUi();

    void showSelectedAddressUiAction(@NonNull AddressBean selectedAddress);

}
