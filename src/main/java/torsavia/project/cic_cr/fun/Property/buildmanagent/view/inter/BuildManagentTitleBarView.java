/*
 * Extends the shared title bar contract with a save button that can be shown, hidden and given a
 * click listener.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface BuildManagentTitleBarView extends CaBaseTitleBarView<BuildManagentTitleBarView>{

    BuildManagentTitleBarView clickSave(View.OnClickListener listener);

    BuildManagentTitleBarView showSave(boolean show);
}
