package torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Static helpers that just call the interface's own clickSave and showSave on the given bar.
 */
public final /* synthetic */ class BuildManagentTitleBarView$_CC {
    public static CaBaseTitleBarView $default$clickSave(BuildManagentTitleBarView $this, View.OnClickListener listener) {
        return $this.clickSave(listener);
    }

    public static CaBaseTitleBarView $default$showSave(BuildManagentTitleBarView $this, boolean show) {
        return $this.showSave(show);
    }
}
