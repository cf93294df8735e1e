/*
 * Gives the save-button calls of MemInfoTitleBarView a static form that takes the bar as its first
 * argument. Nothing is checked or stored, so a null bar throws NullPointerException at the
 * forwarded call.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Static companion holding default bodies for MemInfoTitleBarView; each method only forwards to
 * the same-named instance method on the given view.
 */
public final class MemInfoTitleBarViewHelper {
    /**
     * Result type is widened to CaBaseTitleBarView, so callers must cast to chain
     * MemInfoTitleBarView calls.
     */
    public static CaBaseTitleBarView clickSave(MemInfoTitleBarView titleBar, View.OnClickListener listener) {
        return titleBar.clickSave(listener);
    }

    public static CaBaseTitleBarView showSave(MemInfoTitleBarView titleBar, boolean save) {
        return titleBar.showSave(save);
    }
}
