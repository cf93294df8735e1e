/*
 * Title bar contract that adds a save button to the base one; both methods return the bar for
 * chaining.
 */
package com.welbelia.access.fun.accesslocker.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface AccessLockerTitleBarView extends CaBaseTitleBarView<AccessLockerTitleBarView> {

    AccessLockerTitleBarView showSave(boolean show);

    AccessLockerTitleBarView clickSave(View.OnClickListener listener);

}
