/*
 * Static forwarders to AccessLockerTitleBarView's showSave and clickSave, for callers that hold
 * the bar as a plain argument. Each returns whatever the instance returns.
 */
package com.welbelia.access.fun.accesslocker.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public final class AccessLockerTitleBarViewHelper {
    /**
     * Static helpers taking the instance explicitly; each forwards to the instance's own method
     * and returns the bar as CaBaseTitleBarView.
     */
    public static CaBaseTitleBarView showSave(AccessLockerTitleBarView instance, boolean show) {
        return instance.showSave(show);
    }

    public static CaBaseTitleBarView clickSave(AccessLockerTitleBarView instance, View.OnClickListener listener) {
        return instance.clickSave(listener);
    }
}
