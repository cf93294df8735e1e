/*
 * Static versions of UnitManagementTitleBarView's clickSave and showSave. The bar comes in as the
 * first argument, the call is passed straight on, and the bar's CaBaseTitleBarView result is
 * returned so calls can be chained.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 静态辅助方法，委托给UnitManagementTitleBarView
 */
public final class UnitManagementTitleBarViewHelper {

    /**
     * Static helpers that take the title bar as a parameter and call the matching method on it.
     */
    public static CaBaseTitleBarView clickSave(UnitManagementTitleBarView titleBar, View.OnClickListener listener) {
        return titleBar.clickSave(listener);
    }

    public static CaBaseTitleBarView showSave(UnitManagementTitleBarView titleBar, boolean show) {
        return titleBar.showSave(show);
    }

}
