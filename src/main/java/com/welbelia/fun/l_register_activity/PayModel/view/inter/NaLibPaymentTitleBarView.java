/*
 * Payment title bar with a save action, where each method returns the bar itself so calls can be
 * chained.
 */
package com.welbelia.fun.l_register_activity.PayModel.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface NaLibPaymentTitleBarView extends CaBaseTitleBarView<NaLibPaymentTitleBarView> {

    NaLibPaymentTitleBarView showSave(boolean isShow);

    NaLibPaymentTitleBarView clickSave(View.OnClickListener clickListener);
}
