package torsavia.project.cic_cr.fun.sample.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Static helpers that forward to the interface methods of the given title bar.
 */
public final class SampleTitleBarView$_CC {
    /**
     * Returns the same bar that showSave returns, typed as the base title bar.
     */
    public static CaBaseTitleBarView $default$showSave(SampleTitleBarView sampleTitleBarView, boolean isShow) {
        return sampleTitleBarView.showSave(isShow);
    }
    public static CaBaseTitleBarView $default$clickSave(SampleTitleBarView sampleTitleBarView, View.OnClickListener onClickListener) {
        return sampleTitleBarView.clickSave(onClickListener);
    }
}
