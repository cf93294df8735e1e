/*
 * Static form of BuildManagentTitleBarView's clickSave and showSave, with the bar passed in first.
 * Nothing is checked or stored, so a null bar fails with NullPointerException at the call.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Static helpers that just call the interface's own clickSave and showSave on the given bar.
 */
public final class BuildManagentTitleBarViewHelper {
    public static CaBaseTitleBarView clickSave(BuildManagentTitleBarView titleBar, View.OnClickListener listener) {
        return titleBar.clickSave(listener);
    }

    public static CaBaseTitleBarView showSave(BuildManagentTitleBarView titleBar, boolean show) {
        return titleBar.showSave(show);
    }
}
