/*
 * Title bar contract for the module. It extends CaBaseTitleBarView typed on itself so chained
 * calls return this interface, and it adds a save button.
 */
package com.welbelia.fun.givingGift.pickupway.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * PickUpWayTitleBarManager narrows these return types to its own class.
 */
public interface PickUpWayTitleBarView extends CaBaseTitleBarView<PickUpWayTitleBarView> {

    PickUpWayTitleBarView showSave(boolean show);
    PickUpWayTitleBarView clickSave(View.OnClickListener onClickListener);
}
