/*
 * Title bar contract with a save button; binding the base type to this interface makes each setter
 * return it, so calls can chain.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface MemInfoTitleBarView extends CaBaseTitleBarView<MemInfoTitleBarView> {
    MemInfoTitleBarView showSave(boolean save);
    MemInfoTitleBarView clickSave(View.OnClickListener listener);
}
