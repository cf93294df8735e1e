/*
 * Static wrappers around OtherInfoVJTitleBarView's showSave and clickSave that take the bar
 * explicitly. They add no state and no checks, so the behaviour and the returned bar are exactly
 * those of the bar's own method.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Static helpers taking the instance as titleBar; each just forwards to that instance's own method.
 */
public final class OtherInfoVJTitleBarViewHelper {
    /**
     * Returns the result of showSave, so the call can still be chained.
     */
    public static CaBaseTitleBarView showSave(final OtherInfoVJTitleBarView titleBar, boolean show) {
        return titleBar.showSave(show);
    }

    public static CaBaseTitleBarView clickSave(final OtherInfoVJTitleBarView titleBar, View.OnClickListener onClickListener) {
        return titleBar.clickSave(onClickListener);
    }
}
