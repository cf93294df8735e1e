/*
 * Declares the view callbacks for a PayPal order step, each reporting success or failure together
 * with the PayOrder concerned and an info string.
 */
package com.welbelia.pay.paypal.view.inter;

import com.welbelia.Module.moduleImpl.view.inter.ActivityResultView;
import com.welbelia.pay.bean.PayOrder;
import com.welbelia.utils.mvp.BaseView;

public interface PaypalOrderView extends BaseView, ActivityResultView {

    void showPayOrderSuccAction(PayOrder payOrder, String info);
    void showPayOrderFailAction(PayOrder payOrder, String info);
}
