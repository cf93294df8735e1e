/*
 * Adds a save action to the shared title-bar contract; both methods return this type so calls
 * chain.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface OtherInfoVJTitleBarView extends CaBaseTitleBarView<OtherInfoVJTitleBarView> {
    OtherInfoVJTitleBarView showSave(boolean isShow);

    OtherInfoVJTitleBarView clickSave(View.OnClickListener listener);
}
