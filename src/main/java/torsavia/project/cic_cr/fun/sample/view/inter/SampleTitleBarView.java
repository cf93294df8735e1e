/*
 * Title bar contract that passes itself as the type argument of CaBaseTitleBarView; its own
 * save-button methods return the bar so calls can be chained.
 */
package torsavia.project.cic_cr.fun.sample.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface SampleTitleBarView extends CaBaseTitleBarView<SampleTitleBarView> {

    SampleTitleBarView showSave(boolean isShow);

    SampleTitleBarView clickSave(View.OnClickListener onClickListener);



}
