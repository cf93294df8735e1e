/*
 * Lets callers invoke PaymentTitleBarView's clickSave and showSave in static form, with the bar
 * first. Results come back typed as CaBaseTitleBarView, so chaining bar-specific calls needs a
 * cast.
 */
package torsavia.project.cic_cr.fun.PayModel.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Static helpers that just forward to the instance methods on the given bar.
 */
public final class PaymentTitleBarViewHelper {
    public static CaBaseTitleBarView clickSave(PaymentTitleBarView titleBarView, View.OnClickListener onClickListener) {
        return titleBarView.clickSave(onClickListener);
    }

    public static CaBaseTitleBarView showSave(PaymentTitleBarView titleBarView, boolean show) {
        return titleBarView.showSave(show);
    }
}
