package com.welbelia.access.fun.accessarea.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Static companion of AccessAreaTitleBarView: each method forwards to the given title bar
 */
public final class AccessAreaTitleBarViewHelper {

    /**
     * delegates to the title bar's showSave
     *
     * @return title bar instance
     */
    public static CaBaseTitleBarView showSave(AccessAreaTitleBarView accessAreaTitleBarView, boolean uiStatus) {
        // Calls the interface method on the given instance, so the result comes from that
        // instance.
        return accessAreaTitleBarView.showSave(uiStatus);
    }

    /**
     * delegates to the title bar's clickSave
     *
     * @return title bar instance
     */
    public static CaBaseTitleBarView clickSave(AccessAreaTitleBarView accessAreaTitleBarView, View.OnClickListener clickListener) {
        // Same as showSave: passes the listener on and returns what the instance returns.
        return accessAreaTitleBarView.clickSave(clickListener);
    }
}
