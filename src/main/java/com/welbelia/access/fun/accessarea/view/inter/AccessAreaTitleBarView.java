package com.welbelia.access.fun.accessarea.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * Each setter returns the title bar itself so calls can be chained.
 */
public interface AccessAreaTitleBarView extends CaBaseTitleBarView<AccessAreaTitleBarView> {

    /**
     * use to set show or hide cev_accessAreaFragment save button
     */
    AccessAreaTitleBarView showSave(boolean show);

    /**
     * set cev_accessAreaFragment save button click listener
     */
    AccessAreaTitleBarView clickSave(View.OnClickListener clickListener);
}
