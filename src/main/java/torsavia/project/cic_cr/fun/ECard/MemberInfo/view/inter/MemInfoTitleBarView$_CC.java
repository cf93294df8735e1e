package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Static companion holding default bodies for MemInfoTitleBarView; each method only forwards to
 * the same-named instance method on the given view.
 */
public final class MemInfoTitleBarView$_CC {
    /**
     * Result type is widened to CaBaseTitleBarView, so callers must cast to chain
     * MemInfoTitleBarView calls.
     */
    public static CaBaseTitleBarView $default$clickSave(MemInfoTitleBarView _this, View.OnClickListener listener) {
        return _this.clickSave(listener);
    }

    public static CaBaseTitleBarView $default$showSave(MemInfoTitleBarView _this, boolean save) {
        return _this.showSave(save);
    }
}
