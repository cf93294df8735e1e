package torsavia.project.cic_cr.fun.PayModel.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Static helpers that just forward to the instance methods on the given bar.
 */
public final class PaymentTitleBarView$_CC {
    public static CaBaseTitleBarView $default$clickSave(PaymentTitleBarView titleBarView, View.OnClickListener onClickListener) {
        return titleBarView.clickSave(onClickListener);
    }

    public static CaBaseTitleBarView $default$showSave(PaymentTitleBarView titleBarView, boolean show) {
        return titleBarView.showSave(show);
    }
}
