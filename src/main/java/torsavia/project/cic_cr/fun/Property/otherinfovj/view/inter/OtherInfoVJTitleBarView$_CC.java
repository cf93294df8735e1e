package torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Static helpers taking the instance as _this; each just forwards to that instance's own method.
 */
public final class OtherInfoVJTitleBarView$_CC {
    /**
     * Returns the result of showSave, so the call can still be chained.
     */
    public static CaBaseTitleBarView $default$showSave(final OtherInfoVJTitleBarView _this, boolean z) {
        return _this.showSave(z);
    }

    public static CaBaseTitleBarView $default$clickSave(final OtherInfoVJTitleBarView _this, View.OnClickListener onClickListener) {
        return _this.clickSave(onClickListener);
    }
}
