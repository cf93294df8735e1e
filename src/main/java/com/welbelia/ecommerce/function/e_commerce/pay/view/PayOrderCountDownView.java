/*
 * View contract for an order countdown: the presenter pushes the remaining time as separate value
 * and unit text, and asks for a timeout dialog when time runs out.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.view;

import android.content.Context;

import com.welbelia.utils.mvp.BaseView;

public interface PayOrderCountDownView extends BaseView {
    Context getContext();

    void setCountDownUi(boolean isTime, String timeValueStr, String timeUnitStr);

    void showTimeOutDialog();
}
