/*
 * Title bar contract that adds a save button; the self-typed generic lets calls return this type
 * for chaining.
 */
package com.welbelia.access.fun.accessControl.opendoorinfo.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface OpenDoorInfoTitleBarView extends CaBaseTitleBarView<OpenDoorInfoTitleBarView> {

    OpenDoorInfoTitleBarView showSave(boolean isShow);

    OpenDoorInfoTitleBarView clickSave(View.OnClickListener listener);
}
