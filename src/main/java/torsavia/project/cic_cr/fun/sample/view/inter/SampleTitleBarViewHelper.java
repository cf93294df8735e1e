/*
 * Lets code that holds a SampleTitleBarView reach its save-button methods through static calls and
 * get the result back as the base title bar type.
 */
package torsavia.project.cic_cr.fun.sample.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Static helpers that forward to the interface methods of the given title bar.
 */
public final class SampleTitleBarViewHelper {
    /**
     * Returns the same bar that showSave returns, typed as the base title bar.
     */
    public static CaBaseTitleBarView showSave(SampleTitleBarView sampleTitleBarView, boolean isShow) {
        return sampleTitleBarView.showSave(isShow);
    }
    /**
     * Sets the save button's listener through clickSave and returns the bar that call returns.
     */
    public static CaBaseTitleBarView clickSave(SampleTitleBarView sampleTitleBarView, View.OnClickListener onClickListener) {
        return sampleTitleBarView.clickSave(onClickListener);
    }
}
