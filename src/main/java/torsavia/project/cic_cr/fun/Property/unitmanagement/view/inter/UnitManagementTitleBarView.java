/*
 * Title bar contract that adds save and info buttons. Each setter returns the bar itself, so calls
 * can be chained, as in showSave(true).clickSave(listener).
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface UnitManagementTitleBarView extends CaBaseTitleBarView<UnitManagementTitleBarView> {


    UnitManagementTitleBarView showSave(boolean show);

    UnitManagementTitleBarView clickSave(View.OnClickListener listener);


    UnitManagementTitleBarView showInfo(boolean show);

    UnitManagementTitleBarView clickInfo(View.OnClickListener listener);

}
