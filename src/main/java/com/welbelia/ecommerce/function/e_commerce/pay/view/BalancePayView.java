/*
 * View contract for balance payment: it supplies a Context and a pay-password check, opens the
 * pay-password page, and shows insufficient-balance, failure and refreshed-balance states.
 */
package com.welbelia.ecommerce.function.e_commerce.pay.view;

import android.content.Context;

import com.welbelia.utils.mvp.BaseView;

public interface BalancePayView extends BaseView {
    Context getContext();
    boolean checkIsHasPayPassword();
    void go2PayBalancePsdPage();
    void showBalanceNoEnoughUi();
    void setBalanceFailureUi(String msg);

    void updateBalanceView();
}
