package torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * 静态辅助方法，委托给UnitManagementTitleBarView
 */
public final class UnitManagementTitleBarView$_CC {

    /**
     * Static helpers that take the title bar as a parameter and call the matching method on it.
     */
    public static CaBaseTitleBarView $default$clickSave(UnitManagementTitleBarView _this, View.OnClickListener listener) {
        return _this.clickSave(listener);
    }

    public static CaBaseTitleBarView $default$showSave(UnitManagementTitleBarView _this, boolean show) {
        return _this.showSave(show);
    }

}
