/*
 * Static helpers that forward showSave and clickSave to a given title bar and return the chained
 * value widened to the raw CaBaseTitleBarView type.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public final class OpenDoorInfoTitleBarViewDefaults {

    public static CaBaseTitleBarView showSave(OpenDoorInfoTitleBarView _this, boolean isShow) {
        return _this.showSave(isShow);
    }

    public static CaBaseTitleBarView clickSave(OpenDoorInfoTitleBarView _this, View.OnClickListener listener) {
        return _this.clickSave(listener);
    }
}
