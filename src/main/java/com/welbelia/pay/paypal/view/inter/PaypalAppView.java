/*
 * Declares the view callbacks a PayPal app-payment screen implements: supply a context, then
 * report success with a PaymentConfirmation or failure with a message.
 */
package com.welbelia.pay.paypal.view.inter;

import android.content.Context;

import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.utils.mvp.BaseView;
import com.paypal.android.sdk.payments.PaymentConfirmation;

public interface PaypalAppView extends BaseView, ActivityResultView {

    @Override
    Context getContext();

    void showPaypalSuccUiAction(PaymentConfirmation paymentConfirmation);
    void showPaypalFailUiAction(String msg);
}
