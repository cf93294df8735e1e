/*
 * Carries the Android resource ids of one home list entry, its title string and background
 * drawable. It is Serializable, so entries can be passed within the app.
 */
package torsavia.project.cic_cr.fun.about_us.model.bean;

import java.io.Serializable;

public class AboutUsHomeBean implements Serializable {
    int TitleResId;
    int BgDrawableResId;

    public int getTitleResId() {
        return TitleResId;
    }

    public void setTitleResId(int titleResId) {
        TitleResId = titleResId;
    }

    public int getBgDrawableResId() {
        return BgDrawableResId;
    }

    public void setBgDrawableResId(int bgDrawableResId) {
        BgDrawableResId = bgDrawableResId;
    }
}
