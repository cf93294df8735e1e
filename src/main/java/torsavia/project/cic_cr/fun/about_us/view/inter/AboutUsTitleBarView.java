/*
 * Title bar contract typed with itself, so inherited chained calls return this type, plus showing
 * and click handling for a save button.
 */
package torsavia.project.cic_cr.fun.about_us.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface AboutUsTitleBarView extends CaBaseTitleBarView<AboutUsTitleBarView> {
    AboutUsTitleBarView showSave(boolean isShow);

    AboutUsTitleBarView clickSave(View.OnClickListener onClickListener);

}
