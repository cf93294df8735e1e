/*
 * Static helpers that forward save-button calls to a given title bar and return its result widened
 * to the base title bar type.
 */
package torsavia.project.cic_cr.fun.about_us.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public final class AboutUsTitleBarViewDefaults {

    public static CaBaseTitleBarView showSave(AboutUsTitleBarView sampleTitleBarView, boolean isShow) {
        return sampleTitleBarView.showSave(isShow);
    }

    public static CaBaseTitleBarView clickSave(AboutUsTitleBarView sampleTitleBarView, View.OnClickListener onClickListener) {
        return sampleTitleBarView.clickSave(onClickListener);
    }

}
