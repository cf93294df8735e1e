/*
 * Extends the shared title bar with a save button, and both methods return the bar so calls can be
 * chained.
 */
package com.welbelia.fun.visitorregister.vistorotherinfo.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface VistorOtherInfoTitleBarView extends CaBaseTitleBarView<VistorOtherInfoTitleBarView> {
    VistorOtherInfoTitleBarView showSave(boolean visible);

    VistorOtherInfoTitleBarView clickSave(View.OnClickListener onClickListener);
}
