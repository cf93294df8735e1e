/*
 * Extends the base title bar contract typed to itself, so chained calls keep the save-button
 * methods.
 */
package torsavia.project.cic_cr.fun.PayModel.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface PaymentTitleBarView extends CaBaseTitleBarView<PaymentTitleBarView> {
    PaymentTitleBarView showSave(boolean show);
    PaymentTitleBarView clickSave(View.OnClickListener onClickListener);
}
