/*
 * Declares the same countdown and timeout callbacks as the countdown view, for the order-payment
 * screen; the presenter supplies the time text already formatted.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.view;

import android.content.Context;

import com.welbelia.utils.mvp.BaseView;

public interface PayOrderView extends BaseView {
    Context getContext();

    void setCountDownUi(boolean isTime, String timeValueStr, String timeUnitStr);

    void showTimeOutDialog();
}
