/*
 * The navigation callbacks a host gives address pages: go back, go back several steps, deliver a
 * picked address, or exit.
 */
package com.welbelia.ecommerce.function.addressManager.view.inter;

import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;

public interface AddressPageStarterView {

    void pageBack();

    void goBackPage(int step);

    void afterAddressSelected(AddressBean selectedAddress);

    void exitAddressModule();

}
