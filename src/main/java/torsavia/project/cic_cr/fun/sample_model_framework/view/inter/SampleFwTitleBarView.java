/*
 * Adds a save button to the common title bar; both save methods return a SampleFwTitleBarView, so
 * further bar calls can follow in one chain.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * The framework's title bar: the common title bar and its save button.
 */
public interface SampleFwTitleBarView extends CaBaseTitleBarView<SampleFwTitleBarView> {

    SampleFwTitleBarView showSave(boolean show);

    SampleFwTitleBarView clickSave(View.OnClickListener listener);
}
