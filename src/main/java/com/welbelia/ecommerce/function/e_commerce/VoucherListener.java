/*
 * Callbacks for the outcome of choosing a voucher, either success or failure.
 */
package com.welbelia.ecommerce.function.e_commerce;

import com.welbelia.ecommerce.function.e_commerce.voucher.bean.VoucherBean;

public interface VoucherListener {
    void chooseSuccListener(boolean isResetVoucher, VoucherBean vouher);

    void chooseFailListener();
}
