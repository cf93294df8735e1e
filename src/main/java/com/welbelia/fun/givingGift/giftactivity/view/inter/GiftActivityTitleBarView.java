/*
 * Title bar contract that binds CaBaseTitleBarView's type parameter to itself, so chained calls
 * keep this type. It adds visibility and click handling for a save button.
 */
package com.welbelia.fun.givingGift.giftactivity.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface GiftActivityTitleBarView extends CaBaseTitleBarView<GiftActivityTitleBarView> {

    GiftActivityTitleBarView showSave(boolean show);
    GiftActivityTitleBarView clickSave(View.OnClickListener onClickListener);

}
